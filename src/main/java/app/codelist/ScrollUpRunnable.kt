/*
 * Scrolls the code list up by 120 dp converted to pixels, and discards any exception the scroll
 * throws.
 */
package app.codelist

import app.ui.util.dpToPx
import com.google.android.material.chip.Chip

class ScrollUpRunnable(
    private val fragment: CodeListFragment,
    chip: Chip,
) :
    Runnable {

    override fun run() {
        kotlin.runCatching {
            fragment.binding.recyclerView.smoothScrollBy(0, -dpToPx(120F))
        }
    }

}
