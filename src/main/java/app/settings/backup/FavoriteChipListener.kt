package app.settings.backup

import androidx.preference.Preference
import settings.MainSettingsFragment
import java.io.Serializable

/** File-watch switch: starts or stops the watchers through the fragment. */
internal class FavoriteChipListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        fragment.onFileObserverToggled(preference, newValue as Serializable)
        return true
    }
}
