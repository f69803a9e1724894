/*
 * Saves the haptic feedback switch under its preference key, logs ON or OFF, and returns true so
 * the switch keeps its new state. A value that is not a Boolean throws at the cast before anything
 * is stored.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.preference.Preference
import com.calsatec.onewallet.R
import app.ui.util.AnalyticsLogger

internal class HapticFeedbackListener(
    private val fragment: MainSettingsFragment
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val isOn = newValue as Boolean
        fragment.prefStore.putBoolean(fragment.getString(R.string.pref_haptic_feedback), isOn)
        AnalyticsLogger.logEvent("SETTING_HAPTIC_FEEDBACK", if (isOn) "ON" else "OFF")
        return true
    }
}
