/*
 * A Robolectric shadow for PdfRenderer and its Page. The constructor reads the whole descriptor
 * into a PDDocument kept on the renderer's shadow. openPage builds a real Page whose shadow
 * constructor fetches that document through Shadow.extract, so every page shares the renderer's
 * document and must be used before the renderer is closed. Page sizes are the media box in points,
 * truncated to Int. render scales the page to the bitmap's width and copies the overlapping
 * pixels.
 */
package com.calsatec.onewallet

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.FileInputStream

/**
 * The host lacks the framework's PDF renderer (pdfium): this stand-in reads the document with
 * PDFBox and draws its pages, in points, scaled to the bitmap the caller hands in.
 */
@Implements(PdfRenderer::class)
class PdfBoxRenderer {
    /**
     * The real renderer behind this shadow; Page's constructor receives it so the page shadow can
     * find this document.
     */
    @RealObject lateinit var real: PdfRenderer
    lateinit var document: PDDocument

    @Implementation
    fun __constructor__(descriptor: ParcelFileDescriptor) {
        document = Loader.loadPDF(FileInputStream(descriptor.fileDescriptor).readBytes())
    }

    @Implementation
    fun getPageCount(): Int = document.numberOfPages

    /**
     * Page's constructor is not callable from here, so it is invoked reflectively with the real
     * renderer and the page index.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java, ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.java, index)
    )

    /**
     * Closes the shared document, so pages still open after this can no longer render.
     */
    @Implementation
    fun close() = document.close()

    @Implements(PdfRenderer.Page::class)
    class Page {
        private lateinit var document: PDDocument
        private var index = 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            document = Shadow.extract<PdfBoxRenderer>(renderer).document
            this.index = index
        }

        @Implementation
        fun getWidth(): Int = document.getPage(index).mediaBox.width.toInt()

        @Implementation
        fun getHeight(): Int = document.getPage(index).mediaBox.height.toInt()

        @Implementation
        fun render(bitmap: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
            // Scale is bitmap width over page width: a 1190-pixel bitmap for a 595-point page
            // renders at 2.0.
            val image = PDFRenderer(document).renderImage(index, bitmap.width / getWidth().toFloat())
            // Crops to the smaller of image and bitmap, and pixels outside that area keep their
            // previous values.
            val width = minOf(image.width, bitmap.width)
            val height = minOf(image.height, bitmap.height)
            // getRGB returns ARGB ints row by row with stride width, which is the stride setPixels
            // reads.
            bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height)
        }

        // A page holds nothing of its own; the renderer owns the document.
        @Implementation
        fun close() {
        }
    }
}
