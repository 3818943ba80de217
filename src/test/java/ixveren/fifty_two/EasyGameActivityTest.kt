/*
 * Drives the easy-mode screen through one scripted game under Robolectric. Between taps it
 * overwrites the deck's hand slots, counters and list entries, so each branch is reached on cue
 * despite the shuffle. It checks the field image, the hand image, the preview of the coming card,
 * the label colours that mark a card's progress and the saved score.
 */
package ixveren.fifty_two

import ixveren.fifty_two.models.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasyGameActivityTest {

    @Test
    fun playsWithThePreviewAndSavesTheClearedGame() {
        val game = Robolectric.buildActivity(EasyGameActivity::class.java).setup().get()
        val deck = game.deck
        val first = deck.firstCard!!
        // Before any play, the first hand card's label carries the hand colour.
        assertEquals(game.color(R.color.progress_hand), game.label(first).currentTextColor)

        game.tap(R.id.imageButton)
        assertEquals(first.resourceStr, game.shows(R.id.imageField))
        // The played slot refills from index 4 of the shuffled list, and the preview shows index
        // 5, one card ahead.
        assertEquals(deck.cardList[4].resourceStr, game.shows(R.id.imageButton))
        assertEquals(deck.cardList[5].resourceStr, game.shows(R.id.imageNext))
        assertEquals(game.color(R.color.progress_stage), game.label(first).currentTextColor)
        assertEquals("1 cards", game.text(R.id.textView15))

        // This card shares neither suit nor number with the field card, so it is accepted only
        // after the joker button is tapped.
        val other = deck.cardList.first { it.suitStr != first.suitStr && it.numberStr != first.numberStr }
        deck.fourthCard = other
        game.tap(R.id.imageButton4)
        assertSame(first, deck.fieldCard)
        game.tap(R.id.button3)
        assertEquals("x01", game.shows(R.id.imageField))
        game.tap(R.id.imageButton4)
        assertSame(other, deck.fieldCard)
        // After the second accepted play the preview has moved one further, to index 6.
        assertEquals(deck.cardList[6].resourceStr, game.shows(R.id.imageNext))
        assertEquals(game.color(R.color.progress_used), game.label(first).currentTextColor)

        // The last card of the deck is dealt: the preview turns to j00 and the game is won.
        deck.cnt = 50
        // With the count at 51, the next accepted play is the 52nd, the value saved below.
        deck.gameCnt = 51
        // This card has the field card's suit, so the play is accepted without a joker.
        deck.secondCard = deck.cardList.first { it.suitStr == other.suitStr && it !== other }
        game.tap(R.id.imageButton2)
        assertEquals("j00", game.shows(R.id.imageNext))
        assertEquals(game.getString(R.string.gameclear_message), game.text(R.id.textView))
        // Exactly one row, holding 52, lands in the easy-mode table.
        assertEquals(listOf(52), game.scores(Constants.fiftytwoEasyHistory))
        game.assertTapLeadsToTop(R.id.fl_overlay)
    }
}
