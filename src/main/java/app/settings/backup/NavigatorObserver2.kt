/*
 * Turns BackupViewModel.Navigator events into long Snackbars on the backup settings fragment's
 * view. Five event types are handled: saved file (with its path), loaded file, failed save, failed
 * load and completed reset. Every Snackbar uses the same three colour resource ids for action
 * text, background and text. An event of any other type is ignored.
 */
package app.settings.backup

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.util.getPathFromUri
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel

class NavigatorObserver2(val fragment: BackupSettingsFragment2) : Observer<BackupViewModel.Navigator> {
    override fun onChanged(it: BackupViewModel.Navigator) {
        // Only this branch is wrapped in try/catch. Any exception from resolving the path or
        // building and showing the Snackbar is sent to Crashlytics instead of crashing, and no
        // message is shown.
        if (it is BackupViewModel.Navigator.LocalSaveSucceed) {
            try {
                // When the path comes back null, the message shows "Unknown" in its place.
                val path = fragment.requireActivity().getPathFromUri(it.uri)
                // When the fragment has no view, the Snackbar is skipped; each branch checks this
                // because the observer can fire without a view.
                fragment.view?.let { view ->
                    Snackbar.make(
                        view,
                        String.format(fragment.getString(R.string.local_save_msg), (path ?: "Unknown")),
                        Snackbar.LENGTH_LONG
                    )
                        .setActionTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101152))
                        .setBackgroundTint(ContextCompat.getColor(fragment.requireActivity(), 2131099719))
                        .setTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101148))
                        .show()
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else if (it is BackupViewModel.Navigator.LocalLoadSucceed) {
            // The remaining branches show a fixed string resource with no formatting, and none of
            // them catch exceptions.
            fragment.view?.let { view ->
                Snackbar.make(view, R.string.local_load_msg, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101152))
                    .setBackgroundTint(ContextCompat.getColor(fragment.requireActivity(), 2131099719))
                    .setTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101148))
                    .show()
            }
        } else if (it is BackupViewModel.Navigator.LocalSaveFail) {
            fragment.view?.let { view ->
                Snackbar.make(view, R.string.data_save_fail, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101152))
                    .setBackgroundTint(ContextCompat.getColor(fragment.requireActivity(), 2131099719))
                    .setTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101148))
                    .show()
            }
        } else if (it is BackupViewModel.Navigator.LocalLoadFail) {
            fragment.view?.let { view ->
                Snackbar.make(view, R.string.data_load_fail, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101152))
                    .setBackgroundTint(ContextCompat.getColor(fragment.requireActivity(), 2131099719))
                    .setTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101148))
                    .show()
            }
        } else if (it is BackupViewModel.Navigator.LocalResetSucceed) {
            fragment.view?.let { view ->
                Snackbar.make(view, R.string.local_reset_msg, Snackbar.LENGTH_LONG)
                    .setActionTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101152))
                    .setBackgroundTint(ContextCompat.getColor(fragment.requireActivity(), 2131099719))
                    .setTextColor(ContextCompat.getColor(fragment.requireActivity(), 2131101148))
                    .show()
            }
        }
    }
}
