package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Opens this app's page in system settings, built from the fragment's package name, when a dialog
 * callback fires. The dialog argument itself is not read.
 */
internal class AppSettingsOpener(private val fragment: MainSettingsFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + fragment.requireActivity().packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.startActivity(intent)
    }
}
