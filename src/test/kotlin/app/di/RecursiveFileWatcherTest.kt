/*
 * Checks that the file watchers post a notification for a new picture holding a QR code. The first
 * test starts the watchers directly and follows the notification's tap through SplashActivity into
 * DetailActivity. The second stores the watcher switch and calls the application's onCreate again,
 * so the watchers must start from the stored value. Both tests stop the watchers when done.
 */
package app.di

import android.graphics.Bitmap
import android.os.Environment
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** P24: with the file watcher on, a new picture holding a barcode gives a notification opening it as a new card. */
@RunWith(RobolectricTestRunner::class)
class RecursiveFileWatcherTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    @Test
    fun p24_newImageWithBarcodeInDownloadsGivesNotification() {
        Jobs.allow()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        Jobs.app.startWatchers()
        // Waits 300 ms so the watchers are running before the file is written.
        Thread.sleep(300)

        val image = BarcodeEncoder().encodeBitmap("WALLET-4242", BarcodeFormat.QR_CODE, 300, 300)
        // Saves a 300×300 QR code of WALLET-4242 as PNG; PNG is lossless, so the quality of 100
        // has no effect.
        File(downloads, "ticket.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val notification = Jobs.posted(100)
        assertEquals("ONEWallet", notification.channelId)
        Jobs.app.stopWatchers()
        // The tap opens the new card (the link goes through the splash).
        val link = shadowOf(notification.contentIntent).savedIntent.setClass(Jobs.app, SplashActivity::class.java)
        val card = Screens.run(SplashActivity::class.java, link, DetailActivity::class.java)
        // Spaces are removed before comparing, so the code matches even if the card shows it in
        // groups.
        assertTrue(Screens.dump(card).any { it.replace(" ", "") == "WALLET-4242" })
    }

    @Test
    fun p24_switchStoredOnStartsTheWatchersWhenTheAppStartsAgain() {
        Jobs.allow()
        Jobs.setPref(R.string.pref_key_file_observer_enabled, true)
        // onCreate is called a second time, as on a new app start, so it must read the stored
        // switch.
        Jobs.app.onCreate()
        Thread.sleep(300)

        val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }
        val image = BarcodeEncoder().encodeBitmap("WALLET-7070", BarcodeFormat.QR_CODE, 300, 300)
        File(pictures, "card.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        Jobs.posted(100)
        Jobs.app.stopWatchers()
    }
}
