/*
 * Packs three unrelated callbacks into one Function1, chosen by the id given at construction. Id 0
 * deletes data through a BackupSettingsFragment2's view model and returns Unit. Id 1 returns a
 * Boolean for list membership. Any other id opens the detail screen's "more" bottom-sheet menu and
 * returns Unit. Both target and arg are cast inside each branch, so pairing an id with the wrong
 * kind of object fails with ClassCastException only when invoke runs.
 */
package app.settings.backup

import app.detail.callbacks.DetailMenuListener
import app.ui.util.AnalyticsLogger
import app.ui.util.hideKeyboard
import app.ui.util.performHaptic
import android.os.Build
import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * The meaning of `target` and `arg` depends on id: 0 expects the fragment, 1 a List, and anything
 * else a DetailActivity with a View argument.
 */
class BackupMenuAction(val target: Any?, val id: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (id) {
            0 -> {
                // arg is ignored here, so whatever the caller passes in, such as a clicked dialog,
                // has no effect.
                with(target as BackupSettingsFragment2) {
                    backupViewModel.delete()
                }
                Unit
            }
            // The Boolean comes back boxed as Any?. A null arg is looked up like any other
            // element.
            1 -> {
                // Membership check against the wrapped list
                (target as List<*>).contains(arg)
            }
            else -> {
                // The cast fails if arg is not a View. The view is used only as the target of
                // performHaptic.
                val view = arg as View
                AnalyticsLogger.log("DETAIL_binding.bottomAction", "more")
                val activity = target as DetailActivity
                // The soft keyboard is hidden first so it is not left open under the bottom sheet.
                activity.hideKeyboard()
                performHaptic(6, view)
                // Item order fixes the positions the selection listener receives: clone 0, archive
                // 1, delete 2, shortcut 3, and widget 4 when it is added.
                val list = arrayListOf(
                    activity.getString(R.string.detail_menu_clone),
                    activity.getString(R.string.detail_menu_archive),
                    activity.getString(R.string.detail_menu_delete),
                    activity.getString(R.string.detail_menu_shortcut)
                )
                // The widget entry appears only on API 26 (O) and newer. Older devices get a
                // four-item list.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    list.add(activity.getString(R.string.detail_menu_widget))
                }
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                // Binding the dialog to the activity's lifecycle lets Material Dialogs dismiss it
                // when the activity is destroyed.
                dialog.lifecycleOwner(activity)
                dialog.title(R.string.detail_menu_title)
                dialog.listItems(items = list, selection = DetailMenuListener(dialog, activity))
                dialog.negativeButton(R.string.way_close_popup)
                dialog.show()
                Unit
            }
        }
    }
}
