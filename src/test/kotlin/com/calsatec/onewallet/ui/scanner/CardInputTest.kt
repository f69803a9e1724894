package com.calsatec.onewallet.ui.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.PdfBoxRenderer
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.splash.fromSplash
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.detail.codes
import com.calsatec.onewallet.ui.detail.idleUntil
import com.calsatec.onewallet.ui.detail.latestSheet
import com.calsatec.onewallet.ui.detail.pick
import com.calsatec.onewallet.ui.detail.tap
import com.calsatec.onewallet.ui.main.MainActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.Result
import com.google.zxing.oned.Code128Writer
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

// P4: a new card's code from the scanner, a picture, a PDF, or text and pictures shared to the app.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PdfBoxRenderer::class, PdfBoxRenderer.Page::class])
class CardInputTest {

    private val app get() = AppApplication.INSTANCE

    /** From the launcher to the card screen the list's add button opens, choosing [choice] on its input-type sheet. */
    private fun newCard(choice: Int): DetailActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java)
        main.findViewById<View>(R.id.fab).performClick()
        val detail = Screens.open(shadowOf(main).nextStartedActivity) as DetailActivity
        pick(latestSheet(), choice)
        return detail
    }

    /** The activity the card screen started for a result answers with [data]. */
    private fun answer(detail: DetailActivity, resultCode: Int, data: Intent?) =
        shadowOf(detail).receiveResult(shadowOf(detail).nextStartedActivityForResult.intent, resultCode, data)

    /** Once the form holds [code], the card is saved with a title and lands in the database. */
    private fun save(detail: DetailActivity, code: String, type: String) {
        idleUntil { detail.codeInputViewModel.inputCode.code == code }
        detail.contentBinding.editTitle.setText("Gym")
        tap(detail.binding.actionSave)
        idleUntil { codes().any { it.title == "Gym" && it.code == code && type in listOf(it.codeType, it.qrType) } }
    }

    private fun qrPng(text: String): File {
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val pixels = IntArray(300 * 300) { if (matrix.get(it % 300, it / 300)) -0x1000000 else -1 }
        return File(app.cacheDir, "qr.png").apply {
            outputStream().use { Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun scannerResult() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val detail = newCard(0)
        val scanner = Robolectric.buildActivity(CodeScannerActivity::class.java, shadowOf(detail).peekNextStartedActivityForResult().intent).setup().get()
        assertEquals("", scanner.binding.txtTitle.text.toString())
        // The camera is a device: the decoded frame goes into the scanner's own result path.
        CaptureManager::class.java.getDeclaredMethod("returnResult", BarcodeResult::class.java).apply { isAccessible = true }
            .invoke(scanner.capture, BarcodeResult(Result("4006381333931", null, null, BarcodeFormat.EAN_13), null))
        answer(detail, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        save(detail, "4006381333931", "EAN_13")
    }

    @Test
    fun scannedBoardingPassFillsItsFields() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val detail = newCard(0)
        val scanner = Robolectric.buildActivity(CodeScannerActivity::class.java, shadowOf(detail).peekNextStartedActivityForResult().intent).setup().get()
        val pass = "M1DESMARAIS/LUC       EABC123 YULFRAAC 0834 326J001A0025 100"
        CaptureManager::class.java.getDeclaredMethod("returnResult", BarcodeResult::class.java).apply { isAccessible = true }
            .invoke(scanner.capture, BarcodeResult(Result(pass, null, null, BarcodeFormat.PDF_417), null))
        answer(detail, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // The pass's fields are filled in besides its number (the parse no longer stops on the seat or date).
        idleUntil { detail.codeInputViewModel.inputCode.extend2.isNotEmpty() }
        assertEquals("Seat", JSONObject(detail.codeInputViewModel.inputCode.extend2).getString("key2"))
        assertEquals(1, detail.codeInputViewModel.inputCode.walletType)
        save(detail, pass, "PDF_417")
    }

    @Test
    fun galleryPicture() {
        val detail = newCard(1)
        answer(detail, Activity.RESULT_OK, Intent().setData(Uri.fromFile(qrPng("MEMBER-77"))))
        save(detail, "MEMBER-77", "QR_CODE")
    }

    @Test
    fun pdfPages() {
        val pdf = File(app.cacheDir, "ticket.pdf")
        PDDocument().use { document ->
            // A blank first page, then one with a Code 128 barcode drawn as bars.
            document.addPage(PDPage(PDRectangle(400f, 200f)))
            val page = PDPage(PDRectangle(400f, 200f)).also { document.addPage(it) }
            PDPageContentStream(document, page).use { content ->
                Code128Writer().encode("PDF-2024-42").forEachIndexed { i, bar -> if (bar) content.addRect(40f + i * 2f, 60f, 2f, 80f) }
                content.fill()
            }
            document.save(pdf)
        }
        val detail = newCard(2)
        answer(detail, Activity.RESULT_OK, Intent().setData(Uri.fromFile(pdf)))
        save(detail, "PDF-2024-42", "CODE_128")
    }

    @Test
    fun sharedTextAndPicture() {
        // Granted, so the main screen asks nothing before it opens the card.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val text = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "1234 5678")
        var detail = fromSplash(text, DetailActivity::class.java)
        assertEquals("12345678", detail.codeInputViewModel.inputCode.code)

        val selected = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").putExtra(Intent.EXTRA_PROCESS_TEXT, "ABC-99")
        detail = fromSplash(selected, DetailActivity::class.java)
        assertEquals("ABC-99", detail.codeInputViewModel.inputCode.code)

        val picture = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(qrPng("SHARED-5")))
        detail = fromSplash(picture, DetailActivity::class.java)
        assertEquals("SHARED-5", detail.codeInputViewModel.inputCode.code)
        assertTrue(detail.codeInputViewModel.inputCode.ImageUrl.isNotEmpty())

        // A picture opened with the app: read through its content uri, which names no file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(app.contentResolver).registerInputStream(photo, qrPng("OPENED-7").inputStream())
        detail = fromSplash(Intent(Intent.ACTION_VIEW, photo), DetailActivity::class.java)
        assertEquals("OPENED-7", detail.codeInputViewModel.inputCode.code)
    }

    @Test
    fun pictureOpenedWhileItsPermissionIsRefusedComesInOnceGrantedInSettings() {
        // Granted, so the main screen asks nothing before it opens the card.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val photo = Uri.parse("content://media/external/images/media/8")
        shadowOf(app.contentResolver).registerInputStream(photo, qrPng("OPENED-8").inputStream())
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, photo)).setup().get()
        Screens.settle()
        // the system's answer to the splash's request (2): refused for good, so the sheet offers the settings
        splash.onRequestPermissionsResult(2, arrayOf(Manifest.permission.READ_MEDIA_IMAGES), intArrayOf(PackageManager.PERMISSION_DENIED))
        Screens.settle()
        latestSheet().getActionButton(WhichButton.POSITIVE).performClick()
        // the settings screen, after the system's permission request; neither is left for the next step
        val settings = generateSequence { shadowOf(splash).nextStartedActivityForResult }
            .first { it.intent.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        while (shadowOf(splash).nextStartedActivity != null) continue
        // granted there; the settings screen answers "cancelled" whatever the user did
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        var activity: Activity = splash
        while (activity !is DetailActivity) activity = Screens.open(shadowOf(activity).nextStartedActivity)
        assertEquals("OPENED-8", activity.codeInputViewModel.inputCode.code)
    }
}
