/*
 * Click handler that closes the CodeExpendActivity it was built with by calling finish.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.CodeExpendActivity

class FinishClickAction(private val activity: CodeExpendActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }

}
