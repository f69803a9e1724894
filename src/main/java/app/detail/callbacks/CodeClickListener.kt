package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

/** A tap on the card's number: while editing it goes to the number field, otherwise the code opens full screen. */
class CodeClickListener(private val activity: DetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.isEditMode) {
            ShowKeyboardRunnable(activity).run()
        } else {
            activity.codeInputViewModel.launchExpendCode(activity.codeInputViewModel.headerCode.repType == 0)
        }
    }
}
