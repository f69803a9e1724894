/*
 * Observes the deleted-cards list on its screen, wiring revert and delete to the view model and a
 * row tap to the detail screen.
 */
package app.editanddelete.callbacks

import android.content.Intent
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.editanddelete.DeletedListAdapter
import com.calsatec.onewallet.ui.editanddelete.DeletedManageActivity

/**
 * Shows each deleted-cards list. The adapter is built on the first list; later lists replace its
 * rows.
 */
class DeletedManageStateHandler(private val activity: DeletedManageActivity) : (List<Code>) -> Unit {

    override fun invoke(codes: List<Code>) {
        val list = activity.binding.list
        // The safe cast gives null before any adapter is set, or when another adapter type is set,
        // so that case builds a new one.
        val current = list.adapter as? DeletedListAdapter
        if (current != null) {
            current.setList(codes)
            return
        }
        list.adapter = DeletedListAdapter(R.layout.item_deleted_code, codes.toMutableList()).apply {
            onRevertClick = { code -> activity.viewModel.revert(code) }
            onDeleteClick = { code -> activity.viewModel.delete(code) }
            // A tapped deleted card opens in DetailActivity under key_code, with an empty
            // key_action.
            onRootClick = { code ->
                activity.startActivity(
                    Intent(activity, DetailActivity::class.java)
                        .putExtra("key_code", code)
                        .putExtra("key_action", "")
                )
            }
        }
    }
}
