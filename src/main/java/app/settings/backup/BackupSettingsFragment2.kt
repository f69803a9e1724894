/*
 * Backup settings screen built from a preference XML. Three rows get click listeners
 * (CreateBackupFileListener, PickRestoreFileListener, DeleteDataClickHandler), each holding this
 * fragment. Activity results for request codes 304 and 288 hand the returned URI to
 * backupViewModel. The view model's navigator LiveData is watched by NavigatorObserver2, which
 * reports the outcome. Runtime permission results are routed through EasyPermissions back into
 * this fragment's onPermissionsGranted and onPermissionsDenied.
 */
package app.settings.backup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.util.performHaptic
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel
import pub.devrel.easypermissions.EasyPermissions

class BackupSettingsFragment2 : PreferenceFragmentCompat(), EasyPermissions.PermissionCallbacks {


    /**
     * Created lazily and scoped to this fragment. It is public because BackupMenuAction calls
     * delete on it from outside.
     */
    val backupViewModel by viewModels<BackupViewModel>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only codes 304 and 288 are handled. Any other code, or any result other than RESULT_OK,
        // does nothing.
        when (requestCode) {
            304 -> {
                if (resultCode == Activity.RESULT_OK) {
                    AppApplication.INSTANCE.apply {
                        // Runs on every successful result, even when the Intent carries no URI,
                        // and before the URI is read.
                        resetIgnoreFlagAfterDelay()
                        // A missing Intent or URI silently skips localWriteFile.
                        data?.data?.also { uri ->
                            this@BackupSettingsFragment2.backupViewModel.localWriteFile(uri)
                        }
                    }
                }
            }
            288 -> {
                if (resultCode == Activity.RESULT_OK) {
                    AppApplication.INSTANCE.apply {
                        resetIgnoreFlagAfterDelay()
                        data?.data?.also { uri ->
                            performHaptic(17, requireView())
                            // Nothing loads yet. Only the Replace and Merge buttons call
                            // localLoadFile, with the matching LocalLoadType. The neutral button
                            // just closes the sheet.
                            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                                title(R.string.load_type_title)
                                message(R.string.load_type_message)
                                positiveButton(R.string.load_type_replace) { this@BackupSettingsFragment2.backupViewModel.localLoadFile(uri, LocalLoadType.REPLACE) }
                                negativeButton(R.string.load_type_merge) { this@BackupSettingsFragment2.backupViewModel.localLoadFile(uri, LocalLoadType.MERGE) }
                                neutralButton(R.string.way_close_popup)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is bound to the fragment's lifecycle, not viewLifecycleOwner, so events can
        // arrive when the fragment has no view. NavigatorObserver2 checks for that.
        backupViewModel.navigator.observe(this, NavigatorObserver2(this))
        // PreferenceFragmentCompat builds the preferences from onCreatePreferences during
        // super.onCreate, so these lookups must follow that call. A key missing from the XML
        // yields null, and that row simply gets no listener.
        findPreference<Preference>(getString(R.string.preference_key_backup_settings_backup_data))
            ?.setOnPreferenceClickListener(CreateBackupFileListener(this))
        findPreference<Preference>(getString(R.string.preference_key_backup_settings_restore_data))
            ?.setOnPreferenceClickListener(PickRestoreFileListener(this))
        findPreference<Preference>(getString(R.string.preference_key_backup_settings_delete_data))
            ?.setOnPreferenceClickListener(DeleteDataClickHandler(this))
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The sheet appears only when a permission is permanently denied, meaning the system will
        // not ask again. It then offers app settings through OpenAppSettingsListener. An ordinary
        // denial shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                message(R.string.need_to_allow_write_storage)
                positiveButton(R.string.setting, click = OpenAppSettingsListener(this@BackupSettingsFragment2))
                negativeButton(R.string.way_close_popup)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw results into calls to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences_backup_settings)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list divider is hidden with both a transparent drawable and a zero height, after
        // super has set up the list.
        setDivider(ColorDrawable(Color.TRANSPARENT))
        setDividerHeight(0)
    }
}
