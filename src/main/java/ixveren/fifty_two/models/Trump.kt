/*
 * Holds the state of one 52-card game. The game has a shuffled deck, four card slots and a field
 * card. The constructor shuffles the deck and deals the first four cards. nextCard then refills
 * one slot from the deck. Once the deck runs out, it gives a placeholder Card("j","00") until
 * gameCnt reaches 52. judge tests one card against fieldCard, and goJudge reports whether any slot
 * can be played or remainJoker is set.
 */
package ixveren.fifty_two.models

class Trump{
    /**
     * These placeholder slots are overwritten in init by the first four shuffled cards.
     */
    var firstCard: Card? = Card("j","00")
    var secondCard: Card? = Card("j","00")
    var thirdCard: Card? = Card("j","00")
    var fourthCard: Card? = Card("j","00")
    /**
     * While fieldCard is null, both judge overloads accept any card.
     */
    var fieldCard: Card? = null
    /**
     * Counts nextCard calls, whichever slot they target; getCardCount returns it.
     */
    var gameCnt : Int = 0
    val CARD_SUM : Int = 52
    var cardList: ArrayList<Card> = arrayListOf(Card("c","01"),
                                            Card("c","02"),
                                            Card("c","03"),
                                            Card("c","04"),
                                            Card("c","05"),
                                            Card("c","06"),
                                            Card("c","07"),
                                            Card("c","08"),
                                            Card("c","09"),
                                            Card("c","10"),
                                            Card("c","11"),
                                            Card("c","12"),
                                            Card("c","13"),

                                            Card("d","01"),
                                            Card("d","02"),
                                            Card("d","03"),
                                            Card("d","04"),
                                            Card("d","05"),
                                            Card("d","06"),
                                            Card("d","07"),
                                            Card("d","08"),
                                            Card("d","09"),
                                            Card("d","10"),
                                            Card("d","11"),
                                            Card("d","12"),
                                            Card("d","13"),

                                            Card("s","01"),
                                            Card("s","02"),
                                            Card("s","03"),
                                            Card("s","04"),
                                            Card("s","05"),
                                            Card("s","06"),
                                            Card("s","07"),
                                            Card("s","08"),
                                            Card("s","09"),
                                            Card("s","10"),
                                            Card("s","11"),
                                            Card("s","12"),
                                            Card("s","13"),

                                            Card("h","01"),
                                            Card("h","02"),
                                            Card("h","03"),
                                            Card("h","04"),
                                            Card("h","05"),
                                            Card("h","06"),
                                            Card("h","07"),
                                            Card("h","08"),
                                            Card("h","09"),
                                            Card("h","10"),
                                            Card("h","11"),
                                            Card("h","12"),
                                            Card("h","13"))
    /**
     * Index of the next deck card to deal; init sets it to 4 because cards 0 to 3 are already in
     * the slots.
     */
    var cnt : Int = 0

    init{
        // Shuffling happens once per Trump, so a new game needs a new instance.
        cardList.shuffle()
        this.firstCard = cardList[0]
        this.secondCard = cardList[1]
        this.thirdCard = cardList[2]
        this.fourthCard = cardList[3]
        cnt = 4
    }

    fun setField(card: Card?){
        fieldCard = card
    }

    /**
     * Returns false only when fieldCard is set, the card differs from it in both suit and number
     * (compared by reference with !==), and isFieldJoker is false. A null card gives null strings,
     * which fail against a set field unless isFieldJoker is true.
     */
    fun judge(card: Card?, isFieldJoker:Boolean):Boolean{
        if(fieldCard != null){
            if(card?.suitStr !== fieldCard?.suitStr && card?.numberStr !== fieldCard?.numberStr && isFieldJoker == false){
                return false
            }
        }
        return true
    }
    /**
     * Same test as the overload above, with no field-joker override.
     */
    fun judge(card: Card?):Boolean{
        if(fieldCard != null){
            if(card?.suitStr !== fieldCard?.suitStr && card?.numberStr !== fieldCard?.numberStr){
                return false
            }
        }
        return true
    }

    /**
     * Example: after init, nextCard(2) sets thirdCard to cardList[4], and cnt becomes 5 while
     * gameCnt becomes 1. After 48 calls cnt is 52, so calls 49 to 52 put the placeholder in the
     * slot, because gameCnt is 48 to 51 at the check. From call 53 on, gameCnt is 52, so the slot
     * keeps its card. A cardNum outside 0 to 3 changes no slot but still advances both counters.
     */
    fun nextCard(cardNum : Int){
        if(cnt < CARD_SUM){
            when(cardNum){
                0 -> firstCard = cardList[cnt]
                1 -> secondCard = cardList[cnt]
                2 -> thirdCard = cardList[cnt]
                3 -> fourthCard = cardList[cnt]
            }
        }else{
            if(gameCnt != CARD_SUM){
                when(cardNum){
                    0 -> firstCard = Card("j","00")
                    1 -> secondCard = Card("j","00")
                    2 -> thirdCard = Card("j","00")
                    3 -> fourthCard = Card("j","00")
                }
            }
        }
        cnt++
        gameCnt++
    }
    fun getCardCount():Int{
        return gameCnt
    }
    /**
     * Checks the slots first to fourth and stops at the first playable one. remainJoker makes the
     * result true even when no slot matches the field.
     */
    fun goJudge(remainJoker:Boolean):Boolean{
        return judge(firstCard)||judge(secondCard)||judge(thirdCard)||judge(fourthCard)||remainJoker
    }

}
