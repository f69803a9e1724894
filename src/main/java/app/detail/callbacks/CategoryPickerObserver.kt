/*
 * Reacts to a CategoryViewModel state carrying the category list by opening a full-height bottom
 * sheet with one radio row per category name. The row whose name equals the string in the category
 * text view's tag starts checked. Tapping a row goes straight to CategoryChoiceListener without
 * waiting for a confirm button, and the close button only dismisses.
 */
package app.detail.callbacks

import androidx.lifecycle.Observer
import app.ui.util.dpToPx
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel.UIState.UpdateCategory
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * CategoryViewModel UIState 观察者
 */
class CategoryPickerObserver(
    private val activity: DetailActivity
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Unchecked cast: an emitted value that is not a CategoryViewModel.UIState throws
        // ClassCastException, and states other than UpdateCategory do nothing.
        val uiState = t as CategoryViewModel.UIState
        with(activity) {
            if (uiState is UpdateCategory) {
                val names = uiState.list.map { it.name }
                // 当前分类在列表中的位置
                var selectedIdx = -1
                // The tag is null when no category is set, which leaves selectedIdx at -1 so no
                // row starts checked; with repeated names the last match wins, e.g. [A, B, A] with
                // tag A gives 2.
                val current = contentBinding.textCategory.tag as? String
                current?.let { cur ->
                    names.forEachIndexed { i, s -> if (s == cur) selectedIdx = i }
                }

                val dialog = MaterialDialog(
                    this, BottomSheet(LayoutMode.MATCH_PARENT)
                )
                // Binding to the activity's lifecycle dismisses the sheet when the activity is
                // destroyed.
                dialog.lifecycleOwner(this)
                dialog.setPeekHeight(dpToPx(460f))
                dialog.title(R.string.select_category)

                dialog.listItemsSingleChoice(
                    items = names, initialSelection = selectedIdx,
                    waitForPositiveButton = false,
                    selection = CategoryChoiceListener(dialog, this)
                )
                dialog.negativeButton(R.string.close)
                dialog.show()
            }
        }
    }
}
