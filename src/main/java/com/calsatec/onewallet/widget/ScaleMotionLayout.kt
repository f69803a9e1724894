/*
 * A MotionLayout that, when its direct parent is an AppBarLayout, drives its transition progress
 * from the app bar's collapse offset. It registers as an offset listener on attach and removes
 * itself on detach.
 */
package com.calsatec.onewallet.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import com.google.android.material.appbar.AppBarLayout

class ScaleMotionLayout(context: Context, attrs: AttributeSet?) : MotionLayout(context, attrs, 0), AppBarLayout.OnOffsetChangedListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.removeOnOffsetChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
        // The offset runs from 0 to -totalScrollRange. With a range of 300, an offset of -150
        // gives progress 0.5, and fully collapsed gives 1.
        setProgress(-i.toFloat() / appBarLayout!!.totalScrollRange.toFloat())
    }
}
