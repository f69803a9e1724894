/*
 * Click handler for the delete-all row. It logs the event, gives haptic feedback and asks for
 * confirmation in a bottom sheet. The positive button runs BackupMenuAction with id 0, which calls
 * delete on the fragment's backupViewModel.
 */
package app.settings.backup

import androidx.preference.Preference
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.calsatec.onewallet.R

/**
 * `fragment` must be the BackupSettingsFragment2 whose delete-all row was clicked.
 */
class DeleteDataClickHandler(val fragment: Any) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): kotlin.Boolean {
        AnalyticsLogger.log("SETTING_DATA", "delete")
        (fragment as BackupSettingsFragment2).let { f: BackupSettingsFragment2 ->
            performHaptic(17, f.requireView())
            MaterialDialog(f.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.delete_all_data)
                message(R.string.msg_delete_all_data)
                // The cast changes only the static type. For id 0, invoke ignores the dialog
                // passed in and returns Unit, so the call works at runtime.
                @Suppress("UNCHECKED_CAST")
                positiveButton(
                    R.string.fui_warning_sign_in_cancel,
                    click = BackupMenuAction(f, 0) as Function1<MaterialDialog, Unit>
                )
                negativeButton(R.string.common_close)
            }
        }
        // Returning false reports the click as not handled, so the preference's own default click
        // handling still runs.
        return false
    }
}
