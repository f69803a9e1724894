package app.editanddelete.callbacks

import android.view.View
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.editanddelete.DeletedListAdapter

/**
 * Hands the Code bound on the clicked view's tag to the adapter's onDeleteClick.
 */
class DeletedItemDeleteClickListener(private val adapter: DeletedListAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        adapter.onDeleteClick?.invoke(view.tag as Code)
    }
}
