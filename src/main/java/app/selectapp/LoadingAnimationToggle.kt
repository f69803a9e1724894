/*
 * Function object that shows the select-app screen's loading animation for true and hides it for
 * false.
 */
package app.selectapp

import app.ui.util.gone
import app.ui.util.visible
import com.calsatec.onewallet.ui.selectapp.SelectAppActivity

class LoadingAnimationToggle(private val activity: SelectAppActivity) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        activity.binding.lottie.apply {
            if (value) visible() else gone()
        }
    }
}
