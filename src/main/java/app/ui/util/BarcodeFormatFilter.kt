package app.ui.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.datamatrix.encoder.SymbolShapeHint

/**
 * The phone's code formats and images over ZXing: the same rules as the watch's CodeGeneratorUtils
 * (black modules on transparent, no quiet zone), plus reading a code from a picture.
 */
object BarcodeFormatFilter {

    private const val BLACK = -0x1000000
    private const val WHITE = 0

    /** The linear formats (PDF_417 included) a card's code type may take. */
    fun isOneDimensional(name: String): Boolean = when (name) {
        "CODE_128", "CODABAR", "CODE_93", "CODE_39", "ITF", "UPC_A", "EAN_13", "EAN_8", "UPC_E",
        "UPC_EAN_EXTENSION", "PDF_417" -> true
        else -> false
    }

    fun isSupported(name: String): Boolean = isOneDimensional(name)

    /** The square formats a card's QR type may take. */
    fun isTwoDimensional(name: String): Boolean = when (name) {
        "QR_CODE", "AZTEC", "DATA_MATRIX", "MAXICODE" -> true
        else -> false
    }

    /** Unknown or square names fall back to CODE_128. */
    fun toBarcodeFormat(name: String): BarcodeFormat =
        if (isOneDimensional(name)) BarcodeFormat.valueOf(name) else BarcodeFormat.CODE_128

    /** Unknown or linear names fall back to QR_CODE. */
    fun toQrFormat(name: String): BarcodeFormat =
        if (isTwoDimensional(name)) BarcodeFormat.valueOf(name) else BarcodeFormat.QR_CODE

    /**
     * The code's image, or null when the text does not fit the format. Square formats are 190dp
     * (Data Matrix 144dp, forced square), linear ones 200dp wide and 2dp tall, PDF_417 200x120dp.
     */
    fun encode(text: String, format: BarcodeFormat): Bitmap? {
        val hints = HashMap<EncodeHintType, Any>()
        val (width, height) = when {
            format == BarcodeFormat.DATA_MATRIX -> {
                hints[EncodeHintType.DATA_MATRIX_SHAPE] = SymbolShapeHint.FORCE_SQUARE
                dpToPx(144f) to dpToPx(144f)
            }
            isTwoDimensional(format.name) -> {
                hints[EncodeHintType.MARGIN] = 0
                dpToPx(190f) to dpToPx(190f)
            }
            format == BarcodeFormat.PDF_417 -> {
                hints[EncodeHintType.MARGIN] = 0
                dpToPx(200f) to dpToPx(120f)
            }
            else -> {
                hints[EncodeHintType.MARGIN] = 0
                dpToPx(200f) to dpToPx(2f)
            }
        }
        return try {
            val matrix = MultiFormatWriter().encode(text, format, width, height, hints)
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix.get(it % matrix.width, it / matrix.width)) BLACK else WHITE
            }
            Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888).apply {
                setPixels(pixels, 0, matrix.width, 0, 0, matrix.width, matrix.height)
            }
        } catch (e: Exception) {
            null
        }
    }

    /** The text and format of the code found in the picture, or (null, null) when there is none. */
    fun decodeBitmap(bitmap: Bitmap): Pair<String?, BarcodeFormat?> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            val result = MultiFormatReader().decode(
                BinaryBitmap(HybridBinarizer(source)),
                mapOf(DecodeHintType.TRY_HARDER to true)
            )
            result.text to result.barcodeFormat
        } catch (e: Exception) {
            null to null
        }
    }
}
