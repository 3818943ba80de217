/*
 * Table names for the normal and easy score histories, used by both the database helper and the
 * history screen.
 */
package ixveren.fifty_two.models

object Constants {
    val fiftytwoHistory: String = "fiftytwoHistory"
    val fiftytwoEasyHistory: String = "fiftytwoEasyHistory"
}
