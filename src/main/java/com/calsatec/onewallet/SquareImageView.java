/*
 * Makes an image view square by measuring normally, then forcing the measured height to equal the
 * measured width.
 */
package com.calsatec.onewallet;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Image view that is always as tall as it is wide.
 */

public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(@NotNull Context context) {
        // Mask 6 sets bits 2 and 4, so attrs defaults to null and defStyle to 0.
        this(context, null, 0, 6, null);
    }

    public SquareImageView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 defaults only defStyle to 0 and passes attrs through.
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: bits in mask select which arguments take their defaults.
    public SquareImageView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int finalWidth = this.getMeasuredWidth();
        // The height ignores the parent's height spec, so a view measured 120px wide becomes 120px
        // tall.
        this.setMeasuredDimension(finalWidth, finalWidth);
    }
}
