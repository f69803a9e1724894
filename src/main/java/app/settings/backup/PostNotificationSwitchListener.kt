/*
 * Passes each change of this switch to the fragment's service-notification handler.
 */
package app.settings.backup

import androidx.preference.Preference
import settings.MainSettingsFragment
import java.io.Serializable

/** Background (foreground service) notification switch. */
internal class PostNotificationSwitchListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        fragment.onServiceNotificationToggled(preference, newValue as Serializable)
        // Returning true lets the preference keep the new value whatever the handler did.
        return true
    }
}
