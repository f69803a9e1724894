// Stand-in for Google's native ads templates module (not published to Maven Central): a plain
// frame that shows the ad's main image (or else its icon). Ads never fill here, so it stays empty.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours and fonts are for the real template's views, which this frame does not have. */
    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
        setNativeAd(nativeAd, null, null, false);
    }

    public void setNativeAd(NativeAd nativeAd, Bitmap icon, Bitmap mainImage, boolean showMainImage) {
        removeAllViews();
        Bitmap bitmap = showMainImage && mainImage != null ? mainImage : icon;
        if (bitmap != null) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(bitmap);
            addView(image);
        }
    }
}
