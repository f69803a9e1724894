package listener

import android.content.Intent
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.editanddelete.EditManageActivity

/**
 * A tap on a row of the edit list opens the card.
 */
class ItemClickListener(private val activity: EditManageActivity) : (Code) -> Unit {
    override fun invoke(code: Code) {
        activity.startActivity(
            Intent(activity, DetailActivity::class.java)
                .putExtra("key_code", code)
                .putExtra("key_action", "")
        )
    }
}
