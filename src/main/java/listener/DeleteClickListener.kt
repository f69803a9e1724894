package listener

import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.editanddelete.EditListAdapter
import com.calsatec.onewallet.ui.editanddelete.EditManageActivity

/**
 * Delete button of the edit list: the row leaves the list and the card goes to the deleted cards
 * (deleted = 1).
 */
class DeleteClickListener(
    private val activity: EditManageActivity,
    private val adapter: EditListAdapter
) : (Code) -> Unit {
    override fun invoke(code: Code) {
        adapter.remove(code)
        activity.viewModel.delete(code)
    }
}
