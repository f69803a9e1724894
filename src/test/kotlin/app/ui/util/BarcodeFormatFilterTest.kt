package app.ui.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// The code images the card screen draws can be read back, and unknown type names fall back.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarcodeFormatFilterTest {

    /** The drawn code on white with a quiet zone, as a camera sees it on the card. */
    private fun onPaper(code: Bitmap, height: Int): Bitmap {
        val paper = Bitmap.createBitmap(code.width + 80, height + 80, Bitmap.Config.ARGB_8888)
        Canvas(paper).apply {
            drawColor(Color.WHITE)
            drawBitmap(code, null, Rect(40, 40, 40 + code.width, 40 + height), null)
        }
        return paper
    }

    @Test
    fun encodedCodesDecodeToTheirTextAndFormat() {
        val bar = BarcodeFormatFilter.encode("12345678", BarcodeFormatFilter.toBarcodeFormat("CODE_128"))!!
        assertEquals("12345678" to BarcodeFormat.CODE_128, BarcodeFormatFilter.decodeBitmap(onPaper(bar, 120)))

        val qr = BarcodeFormatFilter.encode("https://example.com/card/42", BarcodeFormatFilter.toQrFormat("QR_CODE"))!!
        assertEquals("https://example.com/card/42" to BarcodeFormat.QR_CODE, BarcodeFormatFilter.decodeBitmap(onPaper(qr, qr.height)))

        assertEquals(BarcodeFormat.CODE_128, BarcodeFormatFilter.toBarcodeFormat("QR_CODE"))
        assertEquals(BarcodeFormat.QR_CODE, BarcodeFormatFilter.toQrFormat("EAN_13"))
    }
}
