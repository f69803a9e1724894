/*
 * Shows the account backup screen for the signed-in user. It fills in the account details and
 * hooks each remote action to a confirmation bottom sheet that calls the backup view model.
 * Results come back only as events on the view model's navigator. The observer turns each event
 * into a snackbar, a restore prompt, the last-backup summary, a progress bar or the closing of the
 * activity.
 */
package app.settings.backup

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel
import com.calsatec.onewallet.ui.setting.AccountPreferenceActivity
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic

class BackupSettingsFragment : PreferenceFragmentCompat() {

    /**
     * Scoped to this fragment, so the observer and every listener set up in onCreate share one
     * instance.
     */
    val viewModel: BackupViewModel by viewModels()

    /**
     * Kept so navigator events can rewrite its summary; it stays null when onCreate returns early
     * or the key is not in the preference layout.
     */
    var remoteBackupSwitch: SwitchPreference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_backup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs onCreatePreferences, so the findPreference lookups below see the
        // inflated items.
        super.onCreate(savedInstanceState)
        // With no signed-in Firebase user, the host activity finishes and onCreate returns before
        // any observer or listener is installed.
        val currentUser = FirebaseAuth.getInstance().currentUser ?: run {
            requireActivity().finish()
            return
        }

        // The fragment, not its view, is the lifecycle owner; each event is matched by type, and
        // any other type is ignored.
        viewModel.navigator.observe(this) {
            if (it is BackupViewModel.Navigator.RemoteLoadSucceed) {
                Snackbar.make(requireView(), R.string.backup_success, Snackbar.LENGTH_LONG)
                        .setActionTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        .setBackgroundTint(ContextCompat.getColor(requireActivity(), R.color.blue_accent_500))
                        .setTextColor(ContextCompat.getColor(requireActivity(), R.color.snackbar_text))
                        .show()
            } else if (it is BackupViewModel.Navigator.RemoteSuggestRestore) {
                val v = requireView()
                performHaptic(17, v)
                MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                    title(R.string.found_backup)
                    // The found backup's date goes into the warning text through its toString.
                    message(text = getString(R.string.backup_suggest_restore_remote_warn, it.date.toString()))
                    // Confirming restores through remoteLoad's default argument; declining only
                    // closes the sheet.
                    positiveButton(R.string.backup_suggest_restore_remote_yes) { viewModel.remoteLoad() }
                    negativeButton(R.string.backup_suggest_restore_remote_no)
                }.show()
            } else if (it is BackupViewModel.Navigator.RemoteLastUpdate) {
                // The summary is replaced on every new date; the safe call skips it when the
                // switch was not found.
                remoteBackupSwitch?.summary = (getString(R.string.remote_backup_pref_tip, it.date.toString()))
            } else if (it is BackupViewModel.Navigator.RemoteLogoutSucceed || it is BackupViewModel.Navigator.RemoteDeletedSucceed) {
                // Sign-out and delete both end this screen with RESULT_OK for the caller; nothing
                // happens if the fragment has no activity.
                activity?.run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            } else if (it is BackupViewModel.Navigator.RemoteLoading) {
                // Progress is shown only when the host is AccountPreferenceActivity; any other
                // host makes the cast null, and the event is dropped.
                val activity = requireActivity() as? AccountPreferenceActivity
                activity?.run {
                    binding.progress.visibility = if (it.show) View.VISIBLE else View.GONE
                }
            }
        }

        // Asks for the last remote backup date, which returns as the RemoteLastUpdate event
        // handled above.
        viewModel.remoteBackupDate()

        findPreference<Preference>(getString(R.string.account_info))?.apply {
            // The account row shows the user's email as its title and the display name as its
            // summary.
            title = currentUser.email
            summary = currentUser.displayName
        }
        remoteBackupSwitch = findPreference(getString(R.string.remote_backup))
        remoteBackupSwitch?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            performHaptic(6, requireView())
            newValue as Boolean
            // Only switching on starts a backup; switching off just logs, so the event name
            // becomes, for example, remote_backup_false.
            if (newValue) {
                viewModel.remoteBackup()
            }
            AnalyticsLogger.logEvent("ACCOUNT_SETTING", "remote_backup_$newValue")
            // Returning true lets the switch keep the new state.
            true
        }
        findPreference<Preference>(getString(R.string.sign_out))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            performHaptic(17, requireView())
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                title(R.string.account_signout_subject)
                message(R.string.account_signout_description)
                positiveButton(R.string.button_ok) {
                    // Success returns as RemoteLogoutSucceed, which finishes the activity.
                    viewModel.remoteLogout()
                    AnalyticsLogger.logEvent("ACCOUNT_SETTING", "logout")
                }
                negativeButton(R.string.button_cancel)
            }.show()
            // False reports the click as not consumed; the dialog does the work.
            false
        }
        findPreference<Preference>(getString(R.string.remote_backup_merge))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            performHaptic(17, requireView())
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                title(R.string.remote_backup_merge_require)
                message(R.string.remote_backup_merge_description)
                // The Boolean given to remoteLoad picks the mode: false goes with the replace
                // button, true with the merge button.
                positiveButton(R.string.restore_replace) {
                    viewModel.remoteLoad(false)
                    AnalyticsLogger.logEvent("ACCOUNT_SETTING", "remote_backup_load")
                }
                negativeButton(R.string.restore_merge) {
                    viewModel.remoteLoad(true)
                    AnalyticsLogger.logEvent("ACCOUNT_SETTING", "remote_backup_load_merge")
                }
                neutralButton(R.string.button_cancel)
            }.show()
            false
        }
        findPreference<Preference>(getString(R.string.remote_delete))?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            performHaptic(17, requireView())
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
                title(R.string.remote_delete_require)
                message(R.string.remote_delete_description)
                positiveButton(R.string.button_ok) {
                    // Success returns as RemoteDeletedSucceed and closes the screen.
                    viewModel.remoteDelete()
                    AnalyticsLogger.logEvent("ACCOUNT_SETTING", "delete")
                }
                negativeButton(R.string.button_cancel)
            }.show()
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dividers are hidden twice, by a transparent drawable and by a zero height.
        setDivider(ColorDrawable(Color.TRANSPARENT))
        setDividerHeight(0)
    }
}
