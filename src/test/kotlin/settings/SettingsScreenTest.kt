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
import org.junit.Assert.assertTrue
import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.LocaleList
import android.view.View
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.Jobs
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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

    @Test
    fun serviceSwitchFollowsThePermissionAnswerAndTheNotificationSettingsScreen() {
        val (main, settings) = openSettings()
        // The system's permission screen that the main screen started last answers: refused for good.
        fun refuse() = shadowOf(main).receiveResult(
            generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }.intent,
            Activity.RESULT_OK,
            Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_DENIED)))
        refuse() // the main screen's own ask at its start
        shadowOf(main.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val service = settings.findPreference<SwitchPreference>(main.getString(R.string.pref_key_notification_enabled))!!
        // Notifications are off: the switch asks for the permission, and a refusal shows it off again.
        service.performClick()
        refuse()
        Screens.settle()
        assertFalse(service.isChecked)
        // Refused once before, so the switch sends the user to the system's settings.
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        service.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", request.intent.action)
        // Back with notifications still off: the service switch shows off again.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        Screens.settle()
        assertFalse(service.isChecked)
    }

    @Test
    fun languageChangesTheTexts() {
        var (main, settings) = openSettings()
        val texts = listOf("ko" to listOf("언어", "아직 카드가 없습니다. 눌러서 추가하세요."), "en" to listOf("Language", "No cards yet. Tap to add one."))
        for ((language, expected) in texts) {
            settings.findPreference<ListPreference>(main.getString(R.string.pref_key_locale))!!.apply {
                if (callChangeListener(language)) value = language
            }
            // The system applies the app's locales as a configuration change, recreating the screen.
            val screen = Screens.opened.last { it.get() is MainActivity }
            val locales = AppCompatDelegate.getApplicationLocales().unwrap() as LocaleList
            screen.configurationChange(Configuration(main.resources.configuration).apply { setLocales(locales) }).visible()
            Screens.settle()
            main = screen.get() as MainActivity
            val shown = Screens.dump(main, "Settings-$language")
            main.findViewById<View>(R.id.nav_code).performClick()
            Screens.settle()
            assertTrue(expected[0] in shown && expected[1] in Screens.dump(main, "Cards-$language"))
            main.findViewById<View>(R.id.nav_backup).performClick()
            Screens.settle()
            settings = main.supportFragmentManager.fragments.filterIsInstance<MainSettingsFragment>().single()
        }
    }
}
