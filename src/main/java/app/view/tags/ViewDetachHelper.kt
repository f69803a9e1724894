package app.view.tags

import android.view.View
import androidx.core.view.allViews
import com.calsatec.onewallet.R

// Runs the detach callbacks of this view and all of its descendants, last registered first
fun View.dispatchDetach() {
    // allViews includes this view itself, and any visited view without a holder gets an empty one
    // attached.
    for (child in allViews) {
        val holder = child.getOrCreateTagHolder()
        val callbacks = holder.callbacks
        for (i in callbacks.lastIndex downTo 0) {
            callbacks[i].onDetach()
        }
    }
}

/**
 * One holder per view, stored under R.id.view_tag_holder; later calls return that same instance.
 */
fun View.getOrCreateTagHolder(): ViewTagHolder {
    var holder = getTag(R.id.view_tag_holder) as ViewTagHolder?
    if (holder == null) {
        holder = ViewTagHolder()
        setTag(R.id.view_tag_holder, holder)
    }
    return holder
}
