/*
 * Two static helpers: one builds the ONEWallet Floating notification channel with importance 2,
 * the other creates a mutable bitmap in a given color space.
 */
package com.google.common.io;

import android.app.NotificationChannel;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class d_2 {
    public static NotificationChannel a() {
        return new NotificationChannel("ONEWallet Floating", "ONEWallet Floating", 2);
    }

    public static Bitmap b(int width, int height, Bitmap.Config config, ColorSpace colorSpace) {
        // Passes no display metrics and hasAlpha true, so the bitmap carries an alpha channel.
        return Bitmap.createBitmap(null, width, height, config, true, colorSpace);
    }
}
