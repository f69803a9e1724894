package app.editanddelete.callbacks

import android.view.View
import com.calsatec.onewallet.ui.editanddelete.DeletedManageActivity

/**
 * The toolbar's navigation icon closes the deleted-cards screen.
 */
class DeletedManageBackClickListener(private val activity: DeletedManageActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
