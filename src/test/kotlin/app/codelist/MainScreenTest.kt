/*
 * Starts MainActivity through SplashActivity and checks the suggest banner read from the remote
 * config key new_main_suggest_card, the bottom-navigation tabs, back handling and the home tab's
 * request card. The banner tests set the key before start and insert one code on Dispatchers.IO.
 * They then look for the banner text in what Screens.dump returns. A closed banner must stay
 * hidden on the next start, and a banner whose link no activity takes must still close when its
 * card is tapped.
 */
package app.codelist

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import settings.MainSettingsFragment

/** MainActivity's tabs and back, the suggest banner, and P19 the home tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class MainScreenTest {

    // Remote values outlive a test in this process: the banner goes with the test that set it.
    @After
    fun noBanner() = FirebaseRemoteConfig.getInstance().setValue("new_main_suggest_card", "")

    /**
     * Returns the MainActivity reached after the splash; the cast fails if another screen ends up
     * on top.
     */
    private fun start() =
        Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java) as MainActivity

    /**
     * Selecting a bottom navigation item is how a tab is changed; the container then holds that
     * tab's fragment.
     */
    private fun MainActivity.tab(id: Int) {
        binding.bottomNavigation.selectedItemId = id
        Screens.settle()
    }

    @Test
    fun tabsBackAndTheSuggestBanner() {
        // The value is JSON: an id, texts nested under a default key, and a scheme action.
        FirebaseRemoteConfig.getInstance().setValue("new_main_suggest_card",
            """{"id":"tip1","title":{"default":"Keep your cards here"},"sub_title":{"default":"Tip"},"action_button":{"default":"Open"},"action_type":"scheme","action":"onewallet://home"}""")
        // The code is inserted through the DAO on Dispatchers.IO before start, so the list is not
        // empty when the banner is checked.
        runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().insert(Code().apply { title = "Gym"; code = "1" }) }
        val main = start()
        assertTrue(Screens.dump(main, "Main-banner").contains("Keep your cards here"))
        main.findViewById<View>(R.id.close).performClick()
        Screens.settle()
        assertFalse(Screens.dump(main).contains("Keep your cards here"))
        // the close is remembered: a new start shows no banner
        assertFalse(Screens.dump(start()).contains("Keep your cards here"))

        main.tab(R.id.nav_backup)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is MainSettingsFragment)
        main.tab(R.id.nav_home)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is HomeFragment)
        // back from another tab returns to the list; back on the list asks before leaving
        main.onBackPressed()
        Screens.settle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is CodeListFragment)
        main.onBackPressed()
        // The question is a platform AlertDialog, and its positive button finishes the activity.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun suggestBannerWithoutSubTitleShowsAndALinkNoAppOpensStillCloses() {
        // There is no sub_title field this time, and the banner must still show its title.
        FirebaseRemoteConfig.getInstance().setValue("new_main_suggest_card",
            """{"id":"tip2","title":{"default":"Rate the app"},"action_button":{"default":"Open"},"action_type":"scheme","action":"market://details?id=com.calsatec.onewallet"}""")
        runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().insert(Code().apply { title = "Gym"; code = "1" }) }
        val main = start()
        assertTrue(Screens.dump(main).contains("Rate the app"))
        // As on a device without a store app: a link that no activity takes is refused.
        shadowOf(AppApplication.INSTANCE).checkActivities(true)
        (main.findViewById<View>(R.id.close).parent.parent as View).performClick()
        Screens.settle()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves; the card, two parents above the close button, must close anyway.
        assertFalse(Screens.dump(main).contains("Rate the app"))
    }

    @Test
    fun homeTabRequest() {
        val main = start()
        main.tab(R.id.nav_home)
        Screens.dump(main, "Home")
        val home = main.supportFragmentManager.findFragmentById(R.id.container) as HomeFragment
        home.binding.requestCardView.performClick()
        assertEquals(SuggestRequestActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
