/*
 * Imports .pkpass zips through the splash and checks the card they become. The title, barcode,
 * memo, images, coordinate and, with pkpass_upload on, the uploaded pass file are all checked. A
 * file is opened as a VIEW intent with the pkpass type, or picked through the home tab's document
 * chooser. fromSplash follows the screens to the detail activity. Each case opens the same pass
 * twice to show the stored card is updated, not duplicated. A non-zip file must end on the main
 * screen with the failure toast.
 */
package com.calsatec.onewallet.splash

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.codelist.HomeFragment
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.codes
import com.calsatec.onewallet.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// P28, P19: a .pkpass file opened with the app, or picked on the home tab, becomes a card, and opening it again updates that card.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassImportTest {

    /**
     * A getter, so each use reads the current application instance.
     */
    private val app get() = AppApplication.INSTANCE

    /** A pass file as a wallet issuer ships it: pass.json and its pictures in a zip. */
    private fun pkpass(name: String, passJson: String): File = File(app.cacheDir, "$name.pkpass").apply {
        // The zip is written straight into the cache file, which the VIEW intent then points at by
        // file uri.
        ZipOutputStream(outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("pass.json"))
            zip.write(passJson.toByteArray())
            // Three pictures, icon, its @2x size and strip, go in as separate entries; the strip
            // ends up in extend1 as strip_image.
            listOf("icon", "icon@2x", "strip").forEach {
                zip.putNextEntry(ZipEntry("$it.png"))
                // compress writes the PNG bytes into the zip stream, so they become the body of
                // the entry just opened.
                Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(-0xff8000) }.compress(Bitmap.CompressFormat.PNG, 100, zip)
            }
        }
    }

    private fun open(pass: File): DetailActivity =
        fromSplash(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(pass), "application/pkpass"), DetailActivity::class.java)

    @Test
    fun passesImportAndUpdate() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Setting the remote config flag before import turns on the upload of the pass file
        // checked below.
        FirebaseRemoteConfig.getInstance().setValue("pkpass_upload", "true")
        // A store card with the older single "barcode" object; the flight pass below uses the
        // "barcodes" array instead.
        val store = pkpass("store", """{"organizationName":"Green Grocer","backgroundColor":"rgb(20, 110, 60)",
            "barcode":{"message":"GG-000123","format":"PKBarcodeFormatQR"},
            "storeCard":{"primaryFields":[{"key":"points","label":"Points","value":"120"}]}}""")
        Screens.dump(open(store), "DetailActivity-pkpass")
        val card = codes().single()
        // PKBarcodeFormatQR comes out as QR_CODE in qrType, and organizationName becomes the
        // title.
        assertEquals(listOf("Green Grocer", "GG-000123", "QR_CODE"), listOf(card.title, card.code, card.qrType))
        // Each primary field lands in the memo as "▪label: value", here "▪Points: 120".
        assertTrue(card.memo, card.memo.contains("▪Points: 120"))
        assertTrue(card.logoUrl.isNotEmpty() && JSONObject(card.extend1).has("strip_image"))
        // The pass file itself went to the Storage stand-in too (pkpass_upload is on), beside the uploaded icon.
        val storage = File(Uri.parse(card.logoUrl).path!!).parentFile!!.parentFile!!
        // The uploaded pass file is named after the organization followed by an underscore.
        assertTrue(File(storage, "pkpass").list()!!.any { it.startsWith("Green Grocer_") })

        open(store)
        // The same pass opened again keeps the single card with its original id.
        assertEquals(listOf(card.id), codes().map { it.id })

        open(pkpass("flight", """{"organizationName":"Sky Air","backgroundColor":"rgb(0, 40, 100)",
            "barcodes":[{"message":"M1DOE/JOHN EABC123 ICNNRTKE 0705 123Y012A0001 100","format":"PKBarcodeFormatPDF417"}],
            "locations":[{"latitude":37.46,"longitude":126.44,"relevantText":"Gate 12"}],
            "boardingPass":{"transitType":"PKTransitTypeAir","primaryFields":[{"key":"from","label":"Seoul","value":"ICN"}]}}"""))
        val flight = codes().single { it.title == "Sky Air" }
        // PKBarcodeFormatPDF417 maps to PDF_417, and this boarding pass gets walletType 1.
        assertEquals(listOf("PDF_417", 1), listOf(flight.codeType, flight.walletType))
        // The first location's relevantText becomes the address in the card's coordinate JSON.
        assertEquals("Gate 12", JSONObject(flight.coordinate).getString("address"))

        // A file that is no pass: a message, and the main screen.
        val broken = File(app.cacheDir, "broken.pkpass").apply { writeText("not a pass") }
        // Here the chain stops at MainActivity, not DetailActivity, since no card is made.
        fromSplash(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(broken), "application/pkpass"), MainActivity::class.java)
        assertEquals(app.getString(R.string.open_pass_failure_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun passPickedOnTheHomeTab() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val file = pkpass("picked", """{"organizationName":"Book Nook","barcode":{"message":"BN-77","format":"PKBarcodeFormatQR"},"storeCard":{}}""")
        // The picked file is a content uri, served by the shadow content resolver from the zip on
        // disk, as a document provider would serve it.
        val picked = Uri.parse("content://files/picked.pkpass")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { file.inputStream() }
        // Picking the same pass twice goes through the full flow each time, and the last line
        // checks that only one card exists.
        repeat(2) {
            val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java) as MainActivity
            main.binding.bottomNavigation.selectedItemId = R.id.nav_home
            Screens.settle()
            (main.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment).binding.userCardView.performClick()
            val chooser = shadowOf(main).nextStartedActivity
            // Returning RESULT_OK with the uri to the chooser request makes the main screen start
            // the splash with it.
            shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(picked))
            val card = fromSplash(shadowOf(main).nextStartedActivity, DetailActivity::class.java)
            // Spaces are stripped before comparing, so the check holds however the code text is
            // spaced on screen.
            assertTrue(Screens.dump(card).any { it.replace(" ", "") == "BN-77" })
        }
        assertEquals("Book Nook", codes().single().title)
    }
}
