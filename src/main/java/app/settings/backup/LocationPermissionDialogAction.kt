package app.settings.backup

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.afollestad.materialdialogs.MaterialDialog
import settings.MainSettingsFragment

/**
 * Location rationale's allow button: opens this app's settings page, where location can be allowed
 * all the time; the result returns under code 5, which checks the permissions again.
 */
internal class LocationPermissionDialogAction(private val fragment: MainSettingsFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.parse("package:" + fragment.requireActivity().packageName)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, 5)
    }
}
