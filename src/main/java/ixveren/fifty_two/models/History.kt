/*
 * One ranking row: the score and its stored date text, read from a history table.
 */
package ixveren.fifty_two.models

data class History(val score : Int,val date : String)
