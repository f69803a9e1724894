/*
 * Maps the index picked in the sort dialog to a CodeOrder, stores it in the view model, refreshes
 * the drag flag and logs the sort key.
 */
package app.codelist

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.domain.model.CodeOrder
import app.ui.util.AnalyticsLogger

class SortDialogAction(private val fragment: CodeListFragment) :
    Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Any index outside 0..3, such as 4, falls back to ID, the same as index 0.
        val sort = when (index) {
            0 -> CodeOrder.ID
            1 -> CodeOrder.NAME
            2 -> CodeOrder.SORT
            3 -> CodeOrder.EXPIRED
            else -> CodeOrder.ID
        }

        // The sort is stored first, so the drag state below reads the new sort.
        fragment.codeListViewModel.sortChange(sort)
        fragment.adapter?.draggableModule?.isDragEnabled = fragment.isDragEnabled

        AnalyticsLogger.logKey(
            "SORTING",
            sort.sort
        )
    }
}
