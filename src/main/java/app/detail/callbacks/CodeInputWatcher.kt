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
        // order key1, value1, key2, value2, key3, value3. A strip image tag that is not a String becomes "".
        activity.codeInputViewModel.inputExtendGeneric(
            activity.contentBinding.extendKey1.text.toString(),
            activity.contentBinding.extendValue1.text.toString(),
            activity.contentBinding.extendKey2.text.toString(),
            activity.contentBinding.extendValue2.text.toString(),
            activity.contentBinding.extendKey3.text.toString(),
            activity.contentBinding.extendValue3.text.toString(),
            activity.binding.stripImage.tag as? String ?: "",
            false,
        )
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
