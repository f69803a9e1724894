/*
 * Logs a restore event, then opens a chooser where the user picks a backup file; the picked URI
 * returns to the fragment with request code 288.
 */
package app.settings.backup

import android.content.Intent
import androidx.preference.Preference
import app.ui.util.AnalyticsLogger

// 로컬파일 선택
class PickRestoreFileListener(private val fragment: BackupSettingsFragment2) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        AnalyticsLogger.logEvent("SETTING_DATA", "restore")
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            // Any MIME type is accepted, so the picked file's format is not checked here.
            type = "*/*"
        }
        val chooser = Intent.createChooser(intent, "own")
        fragment.startActivityForResult(chooser, 288)
        return false
    }
}
