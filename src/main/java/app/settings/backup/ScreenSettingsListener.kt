/*
 * Stores the expiring-soon switch in the fragment's preference store and logs it as ON or OFF. The
 * owner is cast again on every change. A new value that is not a Boolean throws at the first cast,
 * before anything is stored or logged.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.preference.Preference
import com.calsatec.onewallet.R
import app.ui.util.AnalyticsLogger

/**
 * owner must be a MainSettingsFragment; the wrong type throws at the cast.
 */
internal class ScreenSettingsListener(private val owner: Any) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val fragment = owner as MainSettingsFragment
        fragment.prefStore.putBoolean(
            fragment.getString(R.string.pref_key_expiring_soon),
            newValue as Boolean
        )
        val value = if (newValue as? Boolean == true) "ON" else "OFF"
        AnalyticsLogger.logEvent("SETTING_EXPIRING_SOON", value)
        return true
    }
}
