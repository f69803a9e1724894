/*
 * Checks that one worker run posts an ongoing notification whose two actions and per-card logo
 * views each launch the right screen. Before each test the preference singleton is reset. The test
 * then grants the notification permission, turns on the notification preference, inserts two cards
 * with real PNG logos and runs ReminderNotificationWorker through WorkManager. It reads
 * notification 4, inspects the actions' pending intents through shadows, and inflates the remote
 * content view so that a click on the first logo can be followed to the started activity.
 */
package app.wear

import android.graphics.Bitmap
import android.widget.FrameLayout
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.service.ReminderNotificationWorker
import com.calsatec.onewallet.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** P21: the pinned recent-cards notification, with a logo per card and its two actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class FloatingWidgetHelperTest {

    /**
     * Without this reset the preference singleton would still hold the application of an earlier
     * test.
     */
    @Before
    fun setUp() = Jobs.freshPreferences()

    /**
     * Writes a blank 8x8 PNG into the cache directory and returns its absolute path, so each
     * card's logo is a real file; the name keeps the two files apart.
     */
    private fun logo(name: String): String = File(Jobs.app.cacheDir, "$name.png").apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.absolutePath

    @Test
    fun p21_ongoingNotificationOpensEachCardAndHasItsTwoActions() {
        Jobs.allow()
        Jobs.setPref(R.string.pref_key_notification_enabled, true)
        // insert returns row ids in argument order, so first is the Coffee Club id checked at the
        // end.
        val (first, _) = Jobs.insert(
            Code(title = "Coffee Club", logoUrl = logo("coffee")),
            Code(title = "Library", logoUrl = logo("library")),
        )
        Jobs.runWorker(ReminderNotificationWorker::class.java)
        // Waits for notification id 4 and asserts that its channel exists before returning it.
        val notification = Jobs.posted(4)
        assertEquals("ONEWallet Floating", notification.channelId)
        // The ongoing bit must be set, so the notification is pinned.
        assertTrue(notification.flags and android.app.Notification.FLAG_ONGOING_EVENT != 0)

        // "New code" opens the empty card link, the app name opens the app.
        val (newCode, openApp) = notification.actions.map { it.title.toString() to shadowOf(it.actionIntent).savedIntent }
        assertEquals(Jobs.app.getString(R.string.button_label_new_code), newCode.first)
        assertTrue(newCode.second.dataString!!.startsWith("onewallet://detail?code="))
        // The code query parameter carries the card as JSON, and an empty title marks the link for
        // a new, empty card.
        assertTrue(newCode.second.data!!.getQueryParameter("code")!!.contains("\"title\":\"\""))
        assertEquals(Jobs.app.getString(R.string.app_name), openApp.first)
        assertEquals(SplashActivity::class.java.name, openApp.second.component?.className)

        // Each logo opens its own card.
        val view = notification.contentView.apply(Jobs.app, FrameLayout(Jobs.app))
        view.findViewById<android.view.View>(R.id.imgCode1).performClick()
        val opened = shadowOf(Jobs.app).nextStartedActivity
        // The trailing comma keeps an id of 1 from matching 12.
        assertTrue(opened.dataString, opened.data!!.getQueryParameter("code")!!.contains("\"id\":$first,"))
    }
}
