package app.ads.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import app.code.dao.AppPreference
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.AppApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.billing.BillingActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import com.calsatec.onewallet.ui.suggest.pickInLatestDialog
import com.calsatec.onewallet.ui.detail.tap
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** P14: the ad slots from the start. The ad SDK stand-in never fills, so each shows the upgrade card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class AdSlotsTest {

    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    private fun start(): MainActivity {
        // The app-open ad is on: the splash asks for one first.
        FirebaseRemoteConfig.getInstance().setValue("new_open_ad", "true")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With no fill the splash routes on when its 7 s countdown ends.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).also { Screens.opened += it }.setup().get()
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        return Screens.open(shadowOf(splash).nextStartedActivity) as MainActivity
    }

    /** The upgrade cards on screen (their title is the remote ad description). */
    private fun cards(activity: Activity): List<View> {
        val found = ArrayList<View>()
        fun walk(view: View) {
            if (view.isShown && view.id == R.id.card) found += view.parent as View
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** Remote values and the app's preference store outlive a test: put them back. */
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setValue("new_open_ad", "false")
        val app = RuntimeEnvironment.getApplication()
        AppPreference.getInstance(app).putBoolean(app.getString(R.string.premium_user), false)
        Screens.closeAll()
    }

    private fun adRequests() = ShadowLog.getLogsForTag("Ads").map { it.msg }

    @Test
    fun eachSlotShowsTheUpgradeCardAsksTheSdkAndTheCardOpensThePaywall() {
        runBlocking(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().insert(Code(code = "111", title = "Coffee Club")) }
        val main = start()
        // List header: the card opens the paywall.
        val header = cards(main).single()
        header.performClick()
        assertEquals(BillingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<View>(R.id.nav_home).performClick()
        Screens.settle()
        Screens.dump(main, "Home-ad")
        assertEquals(1, cards(main).size)

        // Back on the code tab: the exit dialog asks for its banner.
        main.findViewById<View>(R.id.nav_code).performClick()
        Screens.settle()
        main.onBackPressed()
        Screens.settle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // A saved card opened from the list: its small ad slot under the card.
        val list = (main.supportFragmentManager.findFragmentById(R.id.container) as app.codelist.CodeListFragment).binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.settle()
        val detail = Screens.open(shadowOf(main).nextStartedActivity)
        assertEquals(1, cards(detail).size)

        // The suggest list's header slot, from a link (this start without the app-open ad).
        FirebaseRemoteConfig.getInstance().setValue("new_open_ad", "false")
        val suggest = Screens.run(SplashActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("onewallet://home?action=action_suggest")), SuggestCardListActivity::class.java)
        assertEquals(1, cards(suggest).size)

        // The main screen asks for its interstitial two seconds after its update check starts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val asked = adRequests()
        println("== ad requests: $asked")
        assertTrue(asked.containsAll(listOf("App open ad request: no fill.", "Native ad request: no fill.", "Banner ad request: no fill.", "Interstitial ad request: no fill.")))
    }

    @Test
    fun premiumSetByTheTestShowsNoAd() {
        val app = RuntimeEnvironment.getApplication()
        AppPreference.getInstance(app).putBoolean(app.getString(R.string.premium_user), true)
        val main = start()
        assertTrue(cards(main).isEmpty())
        main.findViewById<View>(R.id.nav_home).performClick()
        Screens.settle()
        assertTrue(cards(main).isEmpty())
        main.findViewById<View>(R.id.nav_code).performClick()
        Screens.settle()
        main.onBackPressed()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        tap(main.findViewById(R.id.fab))
        val form = Screens.open(shadowOf(main).nextStartedActivity)
        pickInLatestDialog(3)
        assertTrue(cards(form).isEmpty())
        assertTrue(adRequests().isEmpty())
    }
}
