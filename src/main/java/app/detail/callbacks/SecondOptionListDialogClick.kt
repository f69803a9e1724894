/*
 * Click handler that builds a new MaterialDialog on every tap and ties it to the activity's
 * lifecycle. It passes that dialog to DialogSelectionHandler along with the activity.
 */
package app.detail.callbacks

import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Same list and sheet as OptionListDialogClick, but the chosen item goes to DialogSelectionHandler
 * (the back photo).
 */
class SecondOptionListDialogClick(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        // The entries come from the type_image string array, read from resources each time.
        val items =
            activity.resources.getStringArray(R.array.type_image).map { it.toString() }.toList()
        val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.lifecycleOwner(activity)
        dialog.title(R.string.type_options)

        dialog.listItems(
            items = items,
            selection = DialogSelectionHandler(dialog, activity)
        )
        // The cancel button has no callback, so no selection reaches the handler.
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }
}
