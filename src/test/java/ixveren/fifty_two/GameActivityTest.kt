/*
 * Plays the normal game screen under Robolectric, setting hand slots and deck entries directly so
 * that a refused play, the single joker, a lost game and a cleared game each occur on cue.
 * Assertions read the card images, label colours, card counter, the joker button's background and
 * the scores table through the shared screen extensions.
 */
package ixveren.fifty_two

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import ixveren.fifty_two.models.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    @Test
    fun playsRefusesUsesTheJokerAndSavesTheLostGame() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val deck = game.deck
        val first = deck.firstCard!!
        assertEquals(first.resourceStr, game.shows(R.id.image))
        assertEquals(game.color(R.color.progress_hand), game.label(first).currentTextColor)

        game.tap(R.id.image)
        assertSame(first, deck.fieldCard)
        assertEquals(first.resourceStr, game.shows(R.id.image5))
        assertEquals(game.color(R.color.progress_stage), game.label(first).currentTextColor)
        // The played slot refills from index 4 of the shuffled list, the first card not dealt to
        // the hand.
        assertSame(deck.cardList[4], deck.firstCard)
        assertEquals(deck.cardList[4].resourceStr, game.shows(R.id.image))
        assertEquals(game.color(R.color.progress_hand), game.label(deck.firstCard).currentTextColor)
        // The counter counts accepted plays: one here, two after the joker-assisted play.
        assertEquals("1 cards", game.text(R.id.card_count))

        // A card of another suit and number is refused until the joker is on the field.
        val other = deck.cardList.first { it.suitStr != first.suitStr && it.numberStr != first.numberStr }
        deck.secondCard = other
        game.tap(R.id.image2)
        assertSame(first, deck.fieldCard)
        // Activating the joker greys its button and puts the joker image on the field.
        game.tap(R.id.use_joker)
        assertEquals(Color.GRAY, (game.findViewById<android.view.View>(R.id.use_joker).background as ColorDrawable).color)
        assertEquals("x01", game.shows(R.id.image5))
        game.tap(R.id.image2)
        assertSame(other, deck.fieldCard)
        assertEquals(game.color(R.color.progress_used), game.label(first).currentTextColor)
        assertEquals("2 cards", game.text(R.id.card_count))
        // Tapping the joker again once it is spent leaves the field showing the played card, not
        // the joker.
        game.tap(R.id.use_joker)
        assertEquals(other.resourceStr, game.shows(R.id.image5))

        // The joker is spent: after this play neither the hand nor the refill matches the field.
        val match = deck.cardList.first { it.suitStr == other.suitStr && it !== other }
        // This card matches neither the suit nor the number of match. It fills every other hand
        // slot and the next deck index at cnt, so neither the hand nor the refill can continue the
        // game.
        val dead = deck.cardList.first { it.suitStr != match.suitStr && it.numberStr != match.numberStr }
        deck.firstCard = match
        deck.secondCard = dead
        deck.thirdCard = dead
        deck.fourthCard = dead
        deck.cardList[deck.cnt] = dead
        game.tap(R.id.image)
        assertEquals(game.getString(R.string.gameover_message), game.text(R.id.gameover_content))
        // Three plays were accepted, so the lost game records 3.
        assertEquals(listOf(3), game.scores(Constants.fiftytwoHistory))
        game.assertTapLeadsToTop(R.id.game_content)
    }

    @Test
    fun theFiftySecondCardClearsTheGame() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        // Starting the count at 51 makes the very first play the 52nd, which clears the game
        // whatever the shuffle dealt.
        game.deck.gameCnt = 51
        game.tap(R.id.image)
        assertEquals(game.getString(R.string.gameclear_message), game.text(R.id.gameover_content))
        assertEquals(listOf(52), game.scores(Constants.fiftytwoHistory))
    }
}
