package app.detail.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Sends the six code inputs to the view model on every edit of a field it watches.
 */
class CodeInputWatcher(private val activity: DetailActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // All six fields are read on every change, whichever one changed, and are passed in the
        // order 21, 24, 22, 25, 23, 26. A footer icon tag that is not a String becomes "".
        activity.codeInputViewModel.inputExtendGeneric(
            activity.contentBinding.input21.text.toString(),
            activity.contentBinding.input24.text.toString(),
            activity.contentBinding.input22.text.toString(),
            activity.contentBinding.input25.text.toString(),
            activity.contentBinding.input23.text.toString(),
            activity.contentBinding.input26.text.toString(),
            activity.binding.footerIcon.tag as? String ?: "",
            false,
        )
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
