package app.settings.backup

import androidx.preference.Preference
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.calsatec.onewallet.R
import kotlin.jvm.internal.Lambda

/**
 * One class serves three callback roles; `action` is cast to the type each entry point needs, so
 * each path works only with a matching action.
 */
class DeleteDataClickHandler(val action: Any) :
    Preference.OnPreferenceClickListener,
    Continuation<Any?, Any?> {

    /**
     * Any two-argument function is accepted, but it must be a Kotlin Lambda or the cast throws
     * ClassCastException.
     */
    constructor(function: Function2<*, *, *>) : this(function as Lambda<*>)

    override fun onPreferenceClick(preference: Preference): kotlin.Boolean {
        AnalyticsLogger.log("SETTING_DATA", "delete")
        (action as BackupSettingsFragment2).let { f: BackupSettingsFragment2 ->
            performHaptic(17, f.requireView())
            MaterialDialog(f.requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.delete_all_data)
                message(R.string.msg_delete_all_data)
                // Id 0 makes BackupMenuAction call backupViewModel.delete() when the button is
                // pressed.
                @Suppress("UNCHECKED_CAST")
                positiveButton(
                    R.string.fui_warning_sign_in_cancel,
                    click = BackupMenuAction(f, 0) as Function1<MaterialDialog, Unit>
                )
                negativeButton(2132017268)
            }
        }
        // Returning false leaves the click unhandled, so the preference's default handling still
        // runs; deletion happens only through the dialog.
        return false
    }

    // Unregisters the wrapped observer from the shared observer list.
    fun removeObserver() {
        val observer = action as Lambda<*>
        // The read and the reassignment happen under one lock, so concurrent removals cannot
        // overwrite each other.
        synchronized(Y.m_2.c) {
            Y.m_2.h = Y.m_2.h - observer
        }
    }

    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(action as SessionReportingCoordinator, task)
    }

}
