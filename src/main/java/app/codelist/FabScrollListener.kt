package app.codelist

import androidx.recyclerview.widget.RecyclerView

/**
 * Shrinks the extended add button as soon as the list scrolls vertically, and extends it again
 * only once scrolling stops with the list at its very top (vertical offset 0).
 */
class FabScrollListener(private val fragment: CodeListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Horizontal-only scrolls (dy 0) leave the button as it is.
        if (dy != 0 && fragment.binding.actionAdd.isExtended) {
            fragment.binding.actionAdd.shrink()
        }
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE &&
            !fragment.binding.actionAdd.isExtended &&
            recyclerView.computeVerticalScrollOffset() == 0
        ) {
            fragment.binding.actionAdd.extend()
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

}
