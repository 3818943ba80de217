/*
 * Seeds both score tables through the app's database helper, opens the history screen and reads
 * each adapter row's rank, score and date texts. It checks the header row, the descending top ten
 * of the normal table and the date format. It also checks that the mode tabs swap the list and the
 * highlighted colour.
 */
package ixveren.fifty_two

import android.content.ContentValues
import android.widget.ListView
import android.widget.TextView
import ixveren.fifty_two.models.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HIstoryActivityTest {

    @Test
    fun showsTheTopTenOfEachModeUnderTheHeader() {
        val db = LoadToSQLiteMasterSQLiteOpenHelper(RuntimeEnvironment.getApplication()).writableDatabase
        // Twelve normal scores force the list to cut to ten, dropping 3 and 1, which fall below
        // the tenth score, 5; the easy table gets only two.
        val scores = mapOf(Constants.fiftytwoHistory to listOf(5, 52, 17, 3, 40, 8, 23, 1, 31, 12, 9, 44),
                Constants.fiftytwoEasyHistory to listOf(7, 30))
        for ((table, list) in scores) for (score in list) {
            val values = ContentValues()
            values.put("score", score)
            db.insert(table, null, values)
        }
        db.close()

        val history = Robolectric.buildActivity(HIstoryActivity::class.java).setup().get()
        val list = history.findViewById<ListView>(R.id.historyList)
        // Passing no recycled view makes the adapter build each row fresh, so the texts come from
        // the current data.
        fun rows() = (0 until list.adapter.count).map { position ->
            val row = list.adapter.getView(position, null, list)
            listOf(R.id.rank, R.id.score, R.id.date).map { row.findViewById<TextView>(it).text.toString() }
        }

        val normal = rows()
        // Row 0 is the header, so the ranks and scores start at row 1.
        assertEquals(listOf("rank", "score", "date"), normal[0])
        assertEquals(listOf(52, 44, 40, 31, 23, 17, 12, 9, 8, 5).mapIndexed { i, s -> listOf("${i + 1}", "$s") },
                normal.drop(1).map { it.take(2) })
        // Only the first data row's date is checked, against a year-month-day hour:minute:second
        // pattern.
        assertTrue(normal[1][2].matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))

        history.tap(R.id.easy)
        assertEquals(listOf(listOf("rank", "score"), listOf("1", "30"), listOf("2", "7")), rows().map { it.take(2) })
        assertEquals(history.color(R.color.history_red), history.findViewById<TextView>(R.id.easy).currentTextColor)
        // The unselected tab falls back to the remaining-progress colour.
        assertEquals(history.color(R.color.progress_remain), history.findViewById<TextView>(R.id.normal).currentTextColor)

        history.tap(R.id.normal)
        // Switching back restores the same ranks and scores as on opening.
        assertEquals(normal.map { it.take(2) }, rows().map { it.take(2) })
        assertEquals(history.color(R.color.history_red), history.findViewById<TextView>(R.id.normal).currentTextColor)
    }
}
