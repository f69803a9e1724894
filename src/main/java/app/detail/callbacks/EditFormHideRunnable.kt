package app.detail.callbacks

import app.ui.util.gone
import com.calsatec.onewallet.ui.detail.DetailActivity

/** Hides the edit form once the header has expanded again after leaving edit mode. */
class EditFormHideRunnable(private val activity: DetailActivity) : Runnable {
    override fun run() {
        if (!activity.isEditMode) activity.contentBinding.root.gone()
    }
}
