/*
 * Turns text into barcode and 2D code images with ZXing. makeCode picks a pixel size and encode
 * hints from the format, encode builds a BitMatrix through MultiFormatWriter, and createBitmap
 * paints each set module black on an ARGB_8888 bitmap. Format names that arrive as strings are
 * checked against two fixed lists: one for linear and stacked barcodes, and one for QR, Aztec and
 * Data Matrix. toBarcodeFormat and toQRFormat fall back to a default format when a name fails
 * those checks. Sizes in dp and sp are converted with the system display metrics, and the class
 * holds no state beyond its singleton instance.
 */
package com.calsatec.onewallet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.orhanobut.logger.Logger;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Utilities for all code types.
 */

public final class CodeGeneratorUtils {
    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final CodeGeneratorUtils INSTANCE = new CodeGeneratorUtils();

    /**
     * Zero as an ARGB value has alpha 0, so unset modules come out fully transparent rather than
     * opaque white.
     */
    private static final int WHITE = 0;
    private static final int BLACK = 0xFF000000;


    /**
     * Failures surface as a WriterException even though none is declared. ZXing's own
     * WriterException is rethrown as is, and any other exception is wrapped in one first.
     */
    @NotNull
    public final BitMatrix encode(@NotNull String contents, @NotNull BarcodeFormat format, int width, int height) {
        Intrinsics.checkNotNullParameter(contents, "contents");
        Intrinsics.checkNotNullParameter(format, "format");
        try {
            BitMatrix matrix = (new MultiFormatWriter()).encode(contents, format, width, height);
            Intrinsics.checkNotNullExpressionValue(matrix, "encode(...)");
            return matrix;
        } catch (WriterException e) {
            throw sneakyThrow(e);
        } catch (Exception e) {
            throw sneakyThrow(new WriterException(e));
        }
    }

    /**
     * Builds the matrix with no hints and paints it one pixel per module; encoding failures
     * propagate out as an undeclared WriterException.
     */
    @Nullable
    public final Bitmap encodeBitmap(@NotNull String contents, @NotNull BarcodeFormat format, int width, int height) {
        Intrinsics.checkNotNullParameter(contents, "contents");
        Intrinsics.checkNotNullParameter(format, "format");
        return this.createBitmap(this.encode(contents, format, width, height));
    }

    @Nullable
    public final Bitmap encodeBitmap(@NotNull String contents, @NotNull BarcodeFormat format, int width, int height, @NotNull Map<EncodeHintType, ?> hints) throws WriterException {
        Intrinsics.checkNotNullParameter(contents, "contents");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(hints, "hints");
        return this.createBitmap(this.encode(contents, format, width, height, hints));
    }

    /**
     * Works like the four-argument encode but passes the hints through and declares
     * WriterException. Runtime exceptions from ZXing, such as bad arguments, are wrapped so
     * callers need to catch just one type.
     */
    @NotNull
    public final BitMatrix encode(@NotNull String contents, @NotNull BarcodeFormat format, int width, int height, @NotNull Map<EncodeHintType, ?> hints) throws WriterException {
        Intrinsics.checkNotNullParameter(contents, "contents");
        Intrinsics.checkNotNullParameter(format, "format");
        Intrinsics.checkNotNullParameter(hints, "hints");
        try {
            BitMatrix matrix = (new MultiFormatWriter()).encode(contents, format, width, height, hints);
            Intrinsics.checkNotNullExpressionValue(matrix, "encode(...)");
            return matrix;
        } catch (WriterException e) {
            throw e;
        } catch (Exception e) {
            throw new WriterException(e);
        }
    }

    private CodeGeneratorUtils() {
    }

    /**
     * Writes one output pixel per matrix module in row-major order, so setPixels with a stride of
     * width lays the rows back correctly; a 21 by 21 matrix gives a 21 by 21 bitmap.
     */
    @Nullable
    public final Bitmap createBitmap(@NotNull BitMatrix matrix) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        int offset;

        for (int y = 0; y < height; ++y) {
            offset = y * width;

            for (int x = 0; x < width; ++x) {
                pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Paints the matrix into a 200dp square, blowing each module up into a scale-by-scale block
     * anchored at the top-left; the area right of and below the scaled code stays 0.
     */
    @Nullable
    public final Bitmap createBitmapWithScaling(@NotNull BitMatrix bitMatrix) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitMatrix, "bitMatrix");
        int dstWidth = this.dpToPixel(200.0F);
        int dstHeight = this.dpToPixel(200.0F);
        int srcWidth = bitMatrix.getWidth();
        int srcHeight = bitMatrix.getHeight();
        // Integer division floors the factor. At density 2.0 the target is 400px, so a 25-module
        // matrix gives scale 16 and fills all 400px, while a 33-module one gives 12 and fills
        // 396px. A matrix wider than the target gives 0 and nothing is drawn, and a zero width
        // throws ArithmeticException.
        int scale_x = dstWidth / srcWidth;
        int scale_y = dstHeight / srcHeight;
        // Taking the smaller factor keeps the modules square and keeps both axes inside the
        // target.
        int scale = scale_x > scale_y ? scale_y : scale_x;

        int[] pixels = new int[dstWidth * dstHeight];

        int offset;
        int x;
        int y;
        for (int srcY = 0; srcY < srcHeight; ++srcY) {
            // Each source row is written scale times, once per pass of y, starting at this offset.
            offset = srcY * dstWidth * scale;

            for (y = 0; y < scale; ++y) {
                for (int srcX = 0; srcX < srcWidth; ++srcX) {
                    int pixel = bitMatrix.get(srcX, srcY) ? BLACK : WHITE;

                    for (x = 0; x < scale; ++x) {
                        pixels[srcX * scale + offset + x] = pixel;
                    }
                }

                // Moves down one destination row so the same source row is repeated on the next
                // line.
                offset += dstWidth;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        bitmap.setPixels(pixels, 0, dstWidth, 0, 0, dstWidth, dstHeight);
        return bitmap;
    }

    /**
     * The system display metrics let this run without an Activity or an Application object.
     */
    public final int dpToPixel(float dp) {
        // The cast truncates: 2dp at density 1.5 gives 3px, and 0.5dp at density 1.0 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Matches exactly and case-sensitively against BarcodeFormat names. Ten names are accepted,
     * including PDF_417, and toBarcodeFormat uses this list to validate names.
     */
    public final boolean isSupportBarCode(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        switch (name) {
            case "CODE_128":
            case "CODABAR":
            case "CODE_93":
            case "CODE_39":
            case "ITF":
            case "UPC_A":  // 1D_PRODUCT
            case "EAN_13": // 1D_PRODUCT
            case "EAN_8":  // 1D_PRODUCT
            case "UPC_E":
            case "PDF_417":
                return true;

            default:
                return false;
        }
    }

    /**
     * Accepts only QR_CODE, AZTEC and DATA_MATRIX; makeCode uses it to choose the square sizing
     * path, and toQRFormat uses it to validate names.
     */
    public final boolean isSupportQRCode(@NotNull String name) {
        /**
         * 2D matrix barcodes(Alfabetic & Numeric)
         */
        Intrinsics.checkNotNullParameter(name, "name");
        switch (name) {
            case "QR_CODE":
            case "AZTEC":
            case "DATA_MATRIX":
                return true;

            default:
                return false;
        }
    }

    @Nullable
    public final Bitmap makeCode(@NotNull String text, @NotNull BarcodeFormat format) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(format, "format");
        int width;
        int height;
        if (this.isSupportQRCode(format.name())) {
            try {
                Map<EncodeHintType, Object> hints;
                // Data Matrix gets a 144dp square plus a hint forcing square symbols; QR and Aztec
                // get 190dp with no quiet zone.
                if (Intrinsics.areEqual(format.name(), "DATA_MATRIX")) {
                    width = this.dpToPixel(144.0F);
                    height = this.dpToPixel(144.0F);
                    hints = new HashMap<>();
                    hints.put(EncodeHintType.DATA_MATRIX_SHAPE, SymbolShapeHint.FORCE_SQUARE);
                    return this.encodeBitmap(text, format, width, height, hints);
                } else {
                    width = this.dpToPixel(190.0F);
                    height = this.dpToPixel(190.0F);
                    hints = new HashMap<>();
                    hints.put(EncodeHintType.MARGIN, 0);
                    return this.encodeBitmap(text, format, width, height, hints);
                }
            } catch (Exception e) {
                return null;
            }
        } else {
            try {
                switch (format) {
                    case CODABAR:
                    case EAN_13:
                    case EAN_8:
                    case UPC_E:
                    case UPC_EAN_EXTENSION:
                    case UPC_A:
                    case CODE_128:
                    case CODE_39:
                    case ITF:
                    case CODE_93: {
                        // The linear formats in this list are requested 200dp wide and only 2dp
                        // tall, with no margin.
                        width = this.dpToPixel(200.0F);
                        height = this.dpToPixel(2.0F);
                        Map<EncodeHintType, Object> hints = new HashMap<>();
                        hints.put(EncodeHintType.MARGIN, 0);
                        return this.encodeBitmap(text, format, width, height, hints);
                    }
                    // Remaining formats, such as PDF_417, get a 200 by 120dp area with no margin.
                    default: {
                        width = this.dpToPixel(200.0F);
                        height = this.dpToPixel(120.0F);
                        Map<EncodeHintType, Object> hints = new HashMap<>();
                        hints.put(EncodeHintType.MARGIN, 0);
                        return this.encodeBitmap(text, format, width, height, hints);
                    }
                }
            } catch (Exception e) {
                Logger.e(e.toString());
                return null;
            }
        }
    }

    public final int spToPixel(float sp) {
        // Works like dpToPixel but in sp, so the result also follows the user's font scale; it
        // truncates the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    @NotNull
    public final BarcodeFormat toBarcodeFormat(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            BarcodeFormat[] formats = BarcodeFormat.values();
            int i = 0;

            for (int count = formats.length; i < count; ++i) {
                BarcodeFormat it = formats[i];
                if (Intrinsics.areEqual(it.name(), name) && this.isSupportBarCode(name)) {
                    return it;
                }
            }

            return BarcodeFormat.CODE_128;
        } catch (Exception e) {
            return BarcodeFormat.CODE_128;
        }
    }

    @NotNull
    public final BarcodeFormat toQRFormat(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        try {
            BarcodeFormat[] formats = BarcodeFormat.values();
            int i = 0;

            for (int count = formats.length; i < count; ++i) {
                BarcodeFormat it = formats[i];
                if (Intrinsics.areEqual(it.name(), name) && this.isSupportQRCode(name)) {
                    return it;
                }
            }

            return BarcodeFormat.QR_CODE;
        } catch (Exception e) {
            return BarcodeFormat.QR_CODE;
        }
    }

    /**
     * The unit is a TypedValue COMPLEX_UNIT_* constant. Unlike dpToPixel, this uses the given
     * context's display metrics, and the result is truncated to an int.
     */
    public final int unitValueToPixel(@NotNull Context context, int unit, float value) {
        Intrinsics.checkNotNullParameter(context, "context");
        return (int) TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged. The
        // RuntimeException return type is never produced; it only lets callers write throw so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }
}
