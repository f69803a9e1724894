package settings

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import settings.SettingsStart.openSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.calsatec.onewallet.Jobs
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.code.dao.AppPreference
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** P12: the settings tab from the start; a few rows really applying. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class SettingsScreenTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    /** Night mode and app locales are process-wide: put them back, and close the screens. */
    @After
    fun tearDown() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        // The rows' values too: the app's preference store is held across tests.
        val app = RuntimeEnvironment.getApplication()
        AppPreference.getInstance(app).preferences.edit().clear().commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        Screens.closeAll()
    }

    @Test
    fun rowsApplyAndStayAfterARestart() {
        val (main, settings) = openSettings()
        // The lock switch asks for the biometric prompt first and stays off until it answers.
        settings.findPreference<SwitchPreference>(main.getString(R.string.pref_key_app_lock))?.apply {
            performClick()
            assertFalse(isChecked)
        }

        // Dark mode and language, chosen as their list dialogs choose.
        settings.findPreference<ListPreference>(main.getString(R.string.pref_key_dark_mode))!!.apply {
            if (callChangeListener("1")) value = "1"
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        settings.findPreference<ListPreference>(main.getString(R.string.pref_key_locale))!!.apply {
            if (callChangeListener("ko")) value = "ko"
        }
        assertEquals("ko", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        // Vibration off, by a tap on its row: the haptic feedback reads the same flag.
        val vibration = settings.findPreference<SwitchPreference>(main.getString(R.string.pref_key_vibration))!!
        vibration.performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        assertFalse(prefs.getBoolean(main.getString(R.string.pref_haptic_feedback), true))

        // After a restart the rows show what was chosen.
        main.finish()
        val (_, again) = openSettings()
        assertFalse(again.findPreference<SwitchPreference>(main.getString(R.string.pref_key_vibration))!!.isChecked)
        assertEquals("1", again.findPreference<ListPreference>(main.getString(R.string.pref_key_dark_mode))!!.value)
    }
}
