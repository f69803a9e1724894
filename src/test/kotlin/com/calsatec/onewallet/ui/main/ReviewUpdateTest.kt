/*
 * Drives the main screen under Robolectric, with the Play libraries' fakes standing in for the
 * store services. One test swaps a recording FakeReviewManager into the activity's review manager,
 * hands the card list a result for request 64 and waits until a review flow has launched. The
 * other sets min_inapp_update_version before launch, marks the same number as available for an
 * immediate update on the fake, and then checks that the immediate flow shows. tearDown puts the
 * key back to "0" after each test.
 */
package com.calsatec.onewallet.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.codelist.CodeListFragment
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.splash.SplashActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** P26: the in-app review after a card is added, and the in-app update prompt, over the libraries' fakes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class ReviewUpdateTest {

    /**
     * The intent a home-screen launcher sends, so the app starts as if opened from its icon.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Before
    fun setUp() = Jobs.freshPreferences()

    /**
     * Without this, the value set by the update test would still be in force for whichever test
     * runs next.
     */
    @After
    fun tearDown() = FirebaseRemoteConfig.getInstance().setValue("min_inapp_update_version", "0")

    @Test
    fun p26_reviewIsLaunchedWhenBackFromAddingACard() {
        Jobs.insert(Code(title = "Coffee Club"))
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java) as MainActivity
        val launched = mutableListOf<ReviewInfo>()
        // launchReviewFlow is called on the real fake, and the ReviewInfo is recorded only if that
        // task succeeded.
        val manager = object : FakeReviewManager(main) {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                super.launchReviewFlow(activity, reviewInfo).also { if (it.isSuccessful) launched += reviewInfo }
        }
        // The activity's (not yet created) review manager, recording its launches.
        main.reviewManager.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(main.reviewManager, manager)

        // Back from a new card (request 64) with no interstitial loaded.
        main.supportFragmentManager.fragments.first { it is CodeListFragment }
            .onActivityResult(64, Activity.RESULT_OK, null)
        // Passes once at least one successful launch has been recorded.
        Jobs.waitFor { launched.isNotEmpty() }
    }

    @Test
    fun p26_immediateUpdateFlowStartsWhenAnUpdateIsAvailable() {
        // This is set before the app starts, so the main screen sees it during its first run.
        FirebaseRemoteConfig.getInstance().setValue("min_inapp_update_version", "350206031")
        val main = Screens.run(SplashActivity::class.java, launcher, MainActivity::class.java) as MainActivity
        main.appUpdateManager.setUpdateAvailable(350206031, AppUpdateType.IMMEDIATE)
        // Moves the main looper's clock on by two seconds, running all posted and delayed work
        // that falls in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(main.appUpdateManager.isImmediateFlowVisible)
    }
}
