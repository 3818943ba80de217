/*
 * Screen reads for the tests. A card's label is looked up by using the card's resourceStr as a
 * view id name. An image's drawable name comes from the resource id recorded by its Robolectric
 * shadow. Scores are queried straight from a table through the app's database helper.
 */
package ixveren.fifty_two

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ixveren.fifty_two.models.Card
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

// What the tests read off a screen: a card's label, the mipmap an image shows, a table's scores.

fun Activity.label(card: Card?): TextView =
        findViewById(resources.getIdentifier(card!!.resourceStr, "id", packageName))

fun Activity.color(id: Int) = resources.getColor(id)

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * The entry name of the recorded resource id is what the tests compare with card resourceStr
 * values and names such as x01 and j00.
 */
fun Activity.shows(id: Int): String =
        resources.getResourceEntryName(shadowOf(findViewById<ImageView>(id).drawable).createdFromResId)

fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

fun Activity.scores(table: String): List<Int> {
    val db = LoadToSQLiteMasterSQLiteOpenHelper(this).readableDatabase
    val c = db.rawQuery("SELECT score FROM " + table, null)
    // Rows are read until the cursor has no more; the cursor and database are closed once the list
    // is built.
    return generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList().also { c.close(); db.close() }
}

fun Activity.assertTapLeadsToTop(id: Int) {
    tap(id)
    // The only check is that the started intent names the top screen.
    assertEquals(FullscreenActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
}
