/*
 * Saves the chosen language tag, logs it, shows its display name as the summary and sets it as the
 * app locale. All four steps run inside runCatching, so a failure at any step silently skips the
 * rest. The method still returns true, and the list keeps the new value.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.Preference
import com.calsatec.onewallet.R
import app.ui.util.AnalyticsLogger
import java.util.Locale

internal class LocaleChangeListener(
    private val fragment: MainSettingsFragment,
    private val listPreference: ListPreference
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val value = newValue as String
        runCatching {
            fragment.prefStore.putString(fragment.getString(R.string.pref_locale_key), value)
            AnalyticsLogger.logEvent("SETTING_LOCALE", value)
            // displayLanguage names the language in the device's default locale, so "fr" shows as
            // "French" on an English device.
            listPreference.summary = Locale(value).displayLanguage
            val appLocale = LocaleListCompat.forLanguageTags(value)
            AppCompatDelegate.setApplicationLocales(appLocale)
        }
        return true
    }
}
