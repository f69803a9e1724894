/*
 * Color picker callback that forwards the picked color int to the view model's
 * inputBackgroundColor, always with true as the second argument.
 */
package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity

class ColorPickerCallback(private val activity: DetailActivity) : (MaterialDialog, Int) -> Unit {
    override fun invoke(dialog: MaterialDialog, color: Int) {
        activity.codeInputViewModel.inputBackgroundColor(color, true)
    }
}
