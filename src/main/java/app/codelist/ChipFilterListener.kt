/*
 * Handles a change of the checked chip: it refreshes the adapter's drag flag and leaves the
 * favorite chip alone. When no chip is checked it clears the category; otherwise it uses the
 * chip's String tag as the category and posts a ScrollUpRunnable for that chip 200 ms later.
 */
package app.codelist

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class ChipFilterListener(private val fragment: CodeListFragment) :
    ChipGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // This runs before the favorite check, so the drag flag is refreshed on every change.
        fragment.adapter?.draggableModule?.isDragEnabled = fragment.isDragEnabled
        val chip = group.findViewById<Chip>(checkedId)

        if (chip?.tag as? String == "favorite") {
            // The favorite chip leaves the category unchanged.
            return
        }

        if (checkedId == View.NO_ID) {
            fragment.codeListViewModel.categoryChange("")
        } else {
            (group.findViewById<View>(checkedId) as? Chip)?.also {
                fragment.codeListViewModel.categoryChange(it.tag as String)
                fragment.binding.recyclerView.postDelayed(
                    ScrollUpRunnable(
                        fragment,
                        it
                    ), 200
                )
            }
        }
    }
}
