/*
 * Click handler that sends an empty string as the detail screen's app link input.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class AppLinkInputClickListener(val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.codeInputViewModel.inputAppLink("")
    }
}
