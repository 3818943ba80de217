/*
 * A playing card as a suit code plus a two-digit number string; resourceStr joins them, so "c" and
 * "01" give "c01".
 */
package ixveren.fifty_two.models

class Card(val suitStr: String,val numberStr: String){
    val resourceStr:String get(){
        return suitStr + numberStr
    }
}
