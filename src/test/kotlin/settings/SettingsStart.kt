/*
 * Opens the settings tab the way a user would. A launcher intent starts the splash screen, which
 * leads on to the main screen, and a tap on the nav_backup item brings up the settings fragment.
 * The tests call it again after finishing the main screen to check that chosen values survive a
 * restart.
 */
package settings

import android.content.Intent
import android.view.View
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity

/** The way to the settings tab from the app's start (launcher, splash, main screen, tab). */
object SettingsStart {
    fun openSettings(): Pair<MainActivity, MainSettingsFragment> {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java) as MainActivity
        main.findViewById<View>(R.id.nav_backup).performClick()
        Screens.settle()
        Screens.dump(main, "Settings")
        // single() throws, failing the test, if the main screen holds no MainSettingsFragment or
        // more than one.
        return main to main.supportFragmentManager.fragments.filterIsInstance<MainSettingsFragment>().single()
    }
}
