package listener

import androidx.recyclerview.widget.RecyclerView
import com.calsatec.onewallet.ui.editanddelete.EditListAdapter
import com.calsatec.onewallet.ui.editanddelete.EditManageActivity
import com.chad.library.adapter.base.listener.OnItemDragListener

/**
 * When a drag in the edit list ends, the adapter already holds the new order, which is stored as
 * the cards' sort.
 */
class ItemDragEventListener(private val activity: EditManageActivity) : OnItemDragListener {

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {}

    override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {}

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        (activity.binding.recyclerView.adapter as? EditListAdapter)?.let {
            activity.viewModel.updateSort(it.data)
        }
    }
}
