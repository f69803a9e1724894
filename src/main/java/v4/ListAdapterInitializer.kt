/*
 * Returns the adapter after it has been set on the list, so the caller holds the same instance the
 * RecyclerView shows.
 */
package v4

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Category
import com.calsatec.onewallet.ui.category.CategoryListActivity
import com.calsatec.onewallet.ui.category.CategoryListAdapter
import com.chad.library.adapter.base.listener.OnItemDragListener

/**
 * Builds the category list's adapter and puts it on the screen's list: a tap on the name renames,
 * the close button deletes, and a long-press drag reorders (the new order is stored at drop).
 */
class ListAdapterInitializer(private val activity: CategoryListActivity) : () -> CategoryListAdapter {

    override fun invoke(): CategoryListAdapter {
        // Starts empty; nothing here loads categories into it.
        val adapter = CategoryListAdapter(R.layout.item_category, mutableListOf())
        adapter.onNameClick = { category ->
            MaterialDialog(activity).show {
                title(R.string.category_rename_title)
                // The field opens prefilled with the current name. On confirm, the text is trimmed
                // and paired with the old sort, so a rename keeps the row's place; for example, "
                // Food " becomes Category("Food", category.sort).
                input(prefill = category.name) { _, text ->
                    activity.viewModel.updateCategory(category, Category(text.toString().trim(), category.sort))
                }
                positiveButton(android.R.string.ok)
                negativeButton(android.R.string.cancel)
            }
        }
        adapter.onCloseClick = { category ->
            activity.viewModel.removeCategory(category)
        }
        adapter.draggableModule.run {
            // Dragging only works once the drag module is attached to this RecyclerView.
            attachToRecyclerView(activity.binding.recyclerView)
            isDragEnabled = true
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

                override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
                    // adapter.data is read at drop, after the module has already moved the item,
                    // so the saved order matches the screen; moves made during the drag are not
                    // saved one by one.
                    activity.viewModel.updateSort(adapter.data)
                }
            })
        }
        activity.binding.recyclerView.adapter = adapter
        return adapter
    }
}
