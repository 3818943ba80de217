/*
 * Checks that the launcher intent resolves to the top screen and that each of its three buttons
 * starts the matching activity. The started intent is read from the Robolectric shadow.
 */
package ixveren.fifty_two

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullscreenActivityTest {

    @Test
    fun opensFirstAndEachButtonStartsItsScreen() {
        val top = Robolectric.buildActivity(FullscreenActivity::class.java).setup().get()
        assertEquals(FullscreenActivity::class.java.name,
                top.packageManager.getLaunchIntentForPackage(top.packageName)!!.component!!.className)

        for ((button, screen) in listOf(R.id.game to GameActivity::class.java,
                R.id.easy_game to EasyGameActivity::class.java, R.id.history to HIstoryActivity::class.java)) {
            top.findViewById<View>(button).performClick()
            // nextStartedActivity takes the intent off the queue, so each loop pass sees only the
            // intent its own click fired.
            val started = shadowOf(top).nextStartedActivity
            assertEquals(screen.name, started.component!!.className)
            // Building the started screen from that intent shows that it can be created and set
            // up.
            Robolectric.buildActivity(screen, started).setup()
        }
    }
}
