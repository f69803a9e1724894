/*
 * An image view whose height is set to its measured width, so a view measured 120px wide becomes
 * 120x120 whatever the height spec asked.
 */
package com.calsatec.onewallet.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SquareImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measuredWidth
        setMeasuredDimension(width, width)
    }
}
