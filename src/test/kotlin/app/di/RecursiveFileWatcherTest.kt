package app.di

import android.graphics.Bitmap
import android.os.Environment
import com.calsatec.onewallet.Jobs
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

/** P24: with the file watcher on, a new picture holding a barcode gives a notification opening it as a card. */
@RunWith(RobolectricTestRunner::class)
class RecursiveFileWatcherTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    @Test
    fun p24_newImageWithBarcodeInDownloadsGivesNotification() {
        Jobs.allow()
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        Jobs.app.startWatchers()
        Thread.sleep(300)

        val image = BarcodeEncoder().encodeBitmap("WALLET-4242", BarcodeFormat.QR_CODE, 300, 300)
        File(downloads, "ticket.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val notification = Jobs.posted(100)
        assertEquals("ONEWallet", notification.channelId)
        val link = shadowOf(notification.contentIntent).savedIntent.dataString!!
        assertTrue(link, link.startsWith("onewallet://detail?code=") && link.contains("\"code\":\"WALLET-4242\""))
        Jobs.app.stopWatchers()
    }
}
