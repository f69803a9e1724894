/*
 * On click, opens a full-height color bottom sheet built from the colors_to_pick_from resource and
 * preselects the request's current color. The chosen color goes to ColorPickedHandler, which
 * stores it on the activity. Custom ARGB entry is allowed, but the alpha selector is hidden.
 */
package app.suggestrequest.callbacks

import android.graphics.Color
import android.view.View
import app.ui.util.dpToPx
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class ColorChooserClickHandler(private val activity: SuggestRequestActivity) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        MaterialDialog(activity, BottomSheet(LayoutMode.MATCH_PARENT)).apply {
            lifecycleOwner(activity)
            // Limits the first shown height to 400dp, converted to pixels, although the sheet
            // itself matches the parent.
            this.setPeekHeight(dpToPx(400f))
            val colorStrings = activity.resources.getStringArray(R.array.colors_to_pick_from)
            // Color.parseColor throws IllegalArgumentException on any entry it cannot parse, so
            // every string in the array must be a valid color such as "#FF0000".
            val colors = colorStrings.map { Color.parseColor(it) }.toIntArray()
            title(R.string.pick_a_color)
            colorChooser(            
                colors = colors,
                initialSelection = activity.suggestRequest.getBiColor(),
                subColors = null,
                allowCustomArgb = true,
                showAlphaSelector = false,
                changeActionButtonsColor = true,
                selection = ColorPickedHandler(activity)
            )
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }.show()
    }

}
