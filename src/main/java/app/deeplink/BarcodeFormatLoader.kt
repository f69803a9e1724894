/*
 * Decodes the input string with ImageDecoder in a coroutine scope and stores the resulting string
 * and barcode format pair in the shared reference. Any exception leaves the reference unchanged.
 */
package app.deeplink

import app.di.RecursiveFileWatcher.ImageDecoder
import com.google.zxing.BarcodeFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Helper class for loading barcode format information from input
 */
class BarcodeFormatLoader(
    private val input: String,
    private val barcodeResult: Ref.ObjectRef<Pair<String?, BarcodeFormat?>?>
) {
    suspend fun CoroutineScope.load() {
        try {
            barcodeResult.element = ImageDecoder.decodeImage(input)
        } catch (e: Exception) {
        }
    }
}
