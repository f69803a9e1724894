/*
 * Preference click handler that starts BackupPreferenceActivity from the main settings fragment.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import androidx.preference.Preference
import com.calsatec.onewallet.ui.setting.BackupPreferenceActivity

class OpenBackupSettingsListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        fragment.startActivity(Intent(fragment.requireContext(), BackupPreferenceActivity::class.java))
        // Returning false reports the click as not consumed, so the preference's own click
        // handling still runs.
        return false
    }
}
