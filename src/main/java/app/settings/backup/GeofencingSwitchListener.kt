package app.settings.backup

import androidx.preference.Preference
import settings.MainSettingsFragment
import java.io.Serializable

/** Geofence switch: stays off while the location permissions are still asked for. */
internal class GeofencingSwitchListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean =
        fragment.onGeofencingToggled(preference, newValue as Serializable)
}
