package app.detail.callbacks

import com.google.android.material.appbar.AppBarLayout

/** Disables dragging of the AppBarLayout. */
class AppBarNoDragCallback : AppBarLayout.Behavior.DragCallback() {
    /**
     * Returning false blocks drags that start on the app bar, while scrolling content can still
     * collapse it.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
}
