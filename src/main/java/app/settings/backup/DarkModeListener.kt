/*
 * Saves the chosen dark mode as its string code, applies it to the whole app through
 * AppCompatDelegate, logs it, and sets the list's summary to the matching entry.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.calsatec.onewallet.R
import app.ui.util.AnalyticsLogger

internal class DarkModeListener(
    private val fragment: MainSettingsFragment,
    private val listPreference: ListPreference
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val value = newValue as String
        fragment.prefStore.putString(fragment.getString(R.string.pref_darkmode_key), value)
        // "0" turns night mode off, "1" turns it on, and "2" follows the system. Any other string
        // leaves the current mode as it is, but the value is still stored and logged.
        when (value) {
            "0" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
        AnalyticsLogger.logEvent("SETTING_DARK_MODE", value)
        // The value is used as an index into entries, so "2" picks its third entry; a non-numeric value
        // throws.
        listPreference.summary = listPreference.entries[value.toInt()]
        // Returning true lets the list preference keep the new value.
        return true
    }
}
