/*
 * Opens the system save-document picker so the user can choose where to write a backup file named
 * from the current time plus ".own", then logs the action.
 */
package app.settings.backup

import android.content.Intent
import androidx.preference.Preference
import app.ui.util.AnalyticsLogger
import app.ui.util.ColorUtils

// 백업 경로 생성
class CreateBackupFileListener(private val fragment: Any) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val createIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/own"
            putExtra(Intent.EXTRA_TITLE, ColorUtils.formatDateTime(3, 3, System.currentTimeMillis()) + ".own")
        }
        (fragment as BackupSettingsFragment2).startActivityForResult(createIntent, 304)
        AnalyticsLogger.logEvent("SETTING_DATA", "backup")
        return false
    }
}
