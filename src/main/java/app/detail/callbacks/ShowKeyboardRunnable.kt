/*
 * Runnable that focuses the code number field and asks the input method manager to show the soft
 * keyboard for it.
 */
package app.detail.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.calsatec.onewallet.ui.detail.DetailActivity

class ShowKeyboardRunnable(private val activity: DetailActivity) : Runnable {
    override fun run() {
        with(activity.contentBinding.editCodeNumber) {
            // Focus comes first because showSoftInput works on the view receiving input.
            requestFocus()
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }
}
