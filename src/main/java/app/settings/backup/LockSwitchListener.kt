/*
 * Change listener for the app-lock switch. Turning the switch on starts a biometric prompt through
 * the fragment's featureSupport, built with Goldfinger prompt parameters. The outcome goes to
 * StatusCallback, which is also given the switch itself.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import co.infinum.goldfinger.Goldfinger
import settings.MainSettingsFragment.StatusCallback
import app.ui.util.AnalyticsLogger
import com.calsatec.onewallet.R

class LockSwitchListener(val fragment: MainSettingsFragment, val lock: SwitchPreference) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, value: Any?): kotlin.Boolean {
        val newValue = value as kotlin.Boolean
        if (newValue) {
            fragment.let { f: MainSettingsFragment ->
                AnalyticsLogger.log("SETTING_LOCK", if (newValue) "ON" else "OFF")
                val activity: FragmentActivity? = f.requireActivity()
                val negativeText = activity?.getString(R.string.way_close_popup)
                val title = activity?.getString(R.string.lock_biometric_request_title)
                // The title and negative-button text are read from string resources through the
                // hosting activity.
                f.featureSupport.authenticate(
                    Goldfinger.PromptParams.Builder(f.requireActivity())
                        .title(title!!)
                        .negativeButtonText(negativeText!!)
                        .build(),
                    StatusCallback(f, lock)
                )
            }
        }
        // Returns the opposite of the requested value. A request to turn on is refused here, so
        // the switch stays off while the prompt runs and StatusCallback holds the switch. A
        // request to turn off returns true and is applied at once.
        return !newValue
    }
}
