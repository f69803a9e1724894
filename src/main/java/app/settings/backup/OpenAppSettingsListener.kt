/*
 * Dialog button callback that opens this app's page in the system settings, with the package URI
 * built from the host activity's package name.
 */
package app.settings.backup

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog

class OpenAppSettingsListener(private val fragment: BackupSettingsFragment2) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // requireActivity throws if the fragment is detached when the button is pressed.
            data = Uri.parse("package:${fragment.requireActivity().packageName}")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        fragment.startActivity(intent)
    }
}
