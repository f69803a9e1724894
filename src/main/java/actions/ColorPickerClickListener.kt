/*
 * Opens a bottom-sheet colour chooser for the card being edited. The palette comes from a string
 * resource of colour strings, and the card's current background colour is preselected. The chosen
 * colour is handed to ColorPickerCallback together with the activity.
 */
package actions

import android.graphics.Color
import android.view.View
import app.detail.callbacks.ColorPickerCallback
import app.ui.util.dpToPx
import app.ui.util.hideKeyboard
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The edit form's colour row: a colour sheet whose pick becomes the card's background colour. */
class ColorPickerClickListener(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.hideKeyboard()
        // Each entry is parsed with Color.parseColor, so a malformed string in colors_to_pick_from
        // throws before any dialog appears.
        val colors = activity.resources.getStringArray(R.array.colors_to_pick_from).map { Color.parseColor(it) }.toIntArray()
        MaterialDialog(activity, BottomSheet(LayoutMode.MATCH_PARENT)).show {
            // Binding the dialog to the activity's lifecycle dismisses it if the activity is
            // destroyed while the sheet is open.
            lifecycleOwner(activity)
            setPeekHeight(dpToPx(400f))
            title(R.string.pick_a_color)
            // Custom ARGB entry is allowed, but there is no alpha slider. The chooser waits for
            // the positive button by default, so the pick is delivered only when confirm is
            // pressed.
            colorChooser(
                colors = colors,
                initialSelection = activity.codeInputViewModel.inputCode.backgroundColor,
                allowCustomArgb = true,
                showAlphaSelector = false,
                selection = ColorPickerCallback(activity)
            )
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }
    }
}
