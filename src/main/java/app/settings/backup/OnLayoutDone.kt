/*
 * Forwards each change to the fragment's expiry handler and returns true, so the preference always
 * keeps the new value.
 */
package app.settings.backup

import androidx.preference.Preference
import settings.MainSettingsFragment
import java.io.Serializable

/** Expiry alarm switch. */
internal class OnLayoutDone(private val fragment: MainSettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        fragment.onAlarmExpiredToggled(preference, newValue as Serializable)
        return true
    }
}
