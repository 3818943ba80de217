/*
 * Unit tests for the Trump deck model, needing no Android runtime. judge accepts any card on an
 * empty field, then only a suit or number match unless its flag is true. nextCard refills a hand
 * slot from the list and then hands out the j00 card. goJudge reports whether any hand card can be
 * played.
 */
package ixveren.fifty_two.models

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class TrumpTest {

    @Test
    fun judgeTakesAnyFirstCardThenSuitNumberOrAJoker() {
        val deck = Trump()
        // With no field card set, judge accepts the card both with the default argument and with
        // false.
        assertTrue(deck.judge(Card("h", "09")))
        assertTrue(deck.judge(Card("h", "09"), false))
        deck.setField(Card("c", "05"))
        assertTrue(deck.judge(Card("c", "09"), false))
        assertTrue(deck.judge(Card("h", "05")))
        assertFalse(deck.judge(Card("h", "09")))
        assertFalse(deck.judge(Card("h", "09"), false))
        // Passing true lets a card through that matches neither suit nor number.
        assertTrue(deck.judge(Card("h", "09"), true))
    }

    @Test
    fun nextCardDealsTheShuffledDeckThenTheEmptyCard() {
        val deck = Trump()
        assertEquals(52, deck.cardList.map { it.resourceStr }.toSet().size)
        assertEquals(deck.cardList.subList(0, 4), listOf(deck.firstCard, deck.secondCard, deck.thirdCard, deck.fourthCard))
        // Refilling slot 2 takes index 4, the first card after the four dealt to the hand, and
        // counts one play.
        deck.nextCard(2)
        assertSame(deck.cardList[4], deck.thirdCard)
        assertEquals(1, deck.getCardCount())
        // 47 more refills reach index 51, the last card in the list.
        repeat(47) { deck.nextCard(0) }
        assertSame(deck.cardList[51], deck.firstCard)
        deck.nextCard(3)
        assertEquals("j00", deck.fourthCard!!.resourceStr)
        // Once the list is used up, the slot gets j00 and the count still rises: 1 + 47 + 1 = 49.
        assertEquals(49, deck.getCardCount())
    }

    @Test
    fun goJudgeNeedsAPlayableHandCardOrAJoker() {
        val deck = Trump()
        deck.firstCard = Card("c", "01")
        deck.secondCard = Card("c", "02")
        deck.thirdCard = Card("d", "01")
        deck.fourthCard = Card("d", "02")
        deck.setField(Card("h", "05"))
        assertFalse(deck.goJudge(false))
        assertTrue(deck.goJudge(true))
        deck.setField(Card("h", "02"))
        // The hand cards c02 and d02 share the field's number 02, so a play is possible without
        // the joker.
        assertTrue(deck.goJudge(false))
    }
}
