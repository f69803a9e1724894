/*
 * Forwards every change of the switch to the fragment, then returns true.
 */
package app.settings.backup

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import settings.MainSettingsFragment
import java.io.Serializable

/** Pinned recent-cards notification switch: starts or cancels the notification work. */
internal class NotificationServiceSwitchListener(
    private val fragment: MainSettingsFragment,
    private val switch: SwitchPreference
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Passes the switch given at construction, not the callback's preference; a null newValue
        // makes the cast throw.
        fragment.onNotificationServiceToggled(switch, newValue as Serializable)
        return true
    }
}
