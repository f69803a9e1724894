package com.calsatec.onewallet.ui.main

import app.codelist.AdProviderLambda
import app.codelist.AppReviewFactory
import app.codelist.AppReviewRequester
import app.codelist.BaseHiltActivity
import app.codelist.ConsentCallback
import app.codelist.CodeListFragment
import app.codelist.HomeFragment
import app.codelist.LockAuthCallback
import app.codelist.NavigationItemListener
import app.codelist.ReviewDialogListener
import app.codelist.UpdateFlowCallback
import app.codelist.UpdateInfoListener
import app.codelist.ViewModelLazyInit
import settings.MainSettingsFragment
import ads.AdKeywords
import app.ui.binding.ActivityMainBinding
import app.code.dao.AppPreference
import app.ui.util.markPromptShown
import app.ui.util.visible
import co.infinum.goldfinger.Goldfinger

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.viewmodel.AppReviewViewModel
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

import java.security.KeyStore
import java.util.concurrent.Executors

import javax.crypto.KeyGenerator

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseHiltActivity() {

    /**
     * Assigned in onCreate before anything reads it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    private val codeViewModel by lazy(ViewModelLazyInit(this))
    val appReviewViewModel = viewModels<AppReviewViewModel>(factoryProducer = AppReviewFactory(this))
    // The Play Store can't be had here: the review and update libraries' own fakes stand in. One
    // review manager serves the view model and the launch, as the fake launches only its own info.
    val reviewManager = lazy { FakeReviewManager(this) }
    val appUpdateManager by lazy { FakeAppUpdateManager(this) }
    /**
     * Read with getBoolean, so it acts as the preference store for the app-lock switch.
     */
    private val settings by lazy(AdProviderLambda(this))

    private var startupFlag = true
    /**
     * Null until a load succeeds, and set back to null when a load fails or after an ad has been
     * shown.
     */
    var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNavigation.setOnNavigationItemSelectedListener(NavigationItemListener(this))

        // Runs on every onCreate, including recreation after a configuration change.
        AppApplication.INSTANCE
            .fetchRemoteConfig()

        // Only on first creation: after recreation the fragment manager restores the fragment that
        // was showing, and a new one would replace it.
        if (savedInstanceState == null) {
            showFragment(R.id.nav_code)
        }

        if (savedInstanceState == null) {
            val booleanCallback = ConsentCallback(this)
            // With app lock off, the callback gets true at once and the return skips the biometric
            // setup.
            if (settings.getBoolean(getString(R.string.key_app_lock), false).not()) {
                booleanCallback.invoke(true)
                return
            }

            // App lock is on: set up the biometric helper and ask the user to unlock
            Goldfinger.Builder(this).build().apply {
                // When canAuthenticate() returns false, no prompt is shown and startup proceeds as if unlocked.
                if (canAuthenticate()) {
                    // The lock view covers the content while the prompt is open; LockAuthCallback
                    // passes the outcome to the same booleanCallback.
                    binding.lockView.visible()
                    val cancel = getString(R.string.app_cancel)
                    val title = getString(R.string.lockscreen_biometric_sign_in_title)
                    authenticate(
                        Goldfinger.PromptParams.Builder(this@MainActivity).title(title).negativeButtonText(cancel).build(),
                        LockAuthCallback(this@MainActivity, onDone = booleanCallback)
                    )
                } else {
                    booleanCallback.invoke(true)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleActionIntent(intent)
    }

    fun handleActionIntent(intent: Intent?) {
        // Reads the flag from the activity's own intent rather than the parameter; onNewIntent
        // does not call setIntent here, so this is still the launch intent. A task resumed from
        // recents returns early, so an old action is not replayed.
        if (this.intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
            return
        }

        intent?.let {
            when (it.getStringExtra("key_action")) {
                "action_detail" -> {
                    // With no Code extra, return@let leaves the let block and nothing is started.
                    val code = it.getParcelableExtra<Code>("key_code") ?: return@let
                    DetailActivity.DetailIntentFactory.createIntent(this, code, "").let { detailIntent ->
                        startActivity(detailIntent)
                    }
                }
                "action_suggest" -> {
                    SuggestCardListActivity.SuggestIntentFactory.createIntent(this, false).let { suggestIntent ->
                        startActivity(suggestIntent)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The first back press on another tab only switches to the code tab; the activity is never
        // finished from here.
        if (binding.bottomNavigation.selectedItemId != R.id.nav_code) {
            binding.bottomNavigation.selectedItemId = R.id.nav_code
        } else if (!markPromptShown() && FirebaseRemoteConfig.getInstance().getBoolean("finish_ad")) {
            AlertDialog.Builder(this).apply {
                val adView = LayoutInflater.from(this@MainActivity)
                    .inflate(R.layout.view_ad_dialog, null, false)
                // Each dialog inflates a new layout, so every back press that shows the dialog
                // also makes a new ad request.
                adView.findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
                setView(adView)
                setCancelable(true)
                setNegativeButton(R.string.app_cancel, null)
                setPositiveButton(R.string.feedback_title, ReviewDialogListener(this@MainActivity))
            }.show()
        } else {
            moveTaskToBack(true)
        }
    }

    /**
     * The geofence, backup and notification work starts before super.onDestroy(), while the
     * activity is still valid. It runs on every destroy, including configuration changes.
     */
    override fun onDestroy() {
        AppApplication
            .INSTANCE
            .geofenceViewModel
            .registerAll()

        val app = AppApplication.INSTANCE

        val pref = AppPreference.getInstance(app.applicationContext)
        // The remote backup runs only when the drive-backup preference is true; a missing key
        // counts as false.
        if (pref.getBoolean(app.getString(R.string.key_app_drive_backup), false)) {
            app.backupViewModel.remoteBackup()
        }
        AppApplication.INSTANCE.startNotificationWork()

        super.onDestroy()
    }

    /**
     * The companion object is named DetailIntentFactory, so MainActivity.createIntent and
     * MainActivity.DetailIntentFactory.createIntent are the same call.
     */
    companion object DetailIntentFactory {
        fun createIntent(context: Context, code: Code?) = Intent(
            context, MainActivity::class.java
        ).apply {
            // setFlags replaces all flags on the intent. CLEAR_TOP removes activities above an
            // existing MainActivity in the task, so the action extras arrive through onNewIntent
            // and handleActionIntent.
            setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            putExtra("key_action", "action_detail")
            putExtra("key_code", code)
        }
    }

    fun showFragment(menuId: Int) {
        // An unknown menu id returns before any transaction, so the current fragment stays.
        val fragment = when (menuId) {
            R.id.nav_code -> CodeListFragment()
            R.id.nav_backup -> MainSettingsFragment()
            R.id.nav_home -> HomeFragment()
            else -> return
        }

        supportFragmentManager.commit {
            // No back stack entry is added, so back presses reach onBackPressed instead of popping
            // fragments.
            replace(R.id.container, fragment, null)
        }
    }

    private fun loadInterstitialAd() {
        // getLong returns 0 when the key is missing, so loading is skipped both when new_full_ad
        // is unset and when it is set to 0.
        if (markPromptShown() || FirebaseRemoteConfig.getInstance()
                .getLong("new_full_ad")
                .toInt() == 0
        ) {
            return
        }

        val adRequest = AdRequest.Builder()
        // runCatching swallows any exception thrown while adding keywords. Keywords added before
        // the failure stay on the request, and the load goes ahead.
        runCatching {
            AdKeywords.keywords.forEach {
                adRequest.addKeyword(it)
            }
        }
        val request = adRequest.build()

        InterstitialAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            request,
            object : InterstitialAdLoadCallback() {
                // A failed load leaves no ad; nothing here retries until the next call to
                // loadInterstitialAd.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(loadAd: InterstitialAd) {
                    // The loaded ad is kept only in this field; showing it is left to callers,
                    // which then call showInterstitialAfterClosed.
                    mInterstitialAd = loadAd
                }
            }
        )
    }

    /** The shown interstitial can't be shown again: the next one is loaded for the next close. */
    fun showInterstitialAfterClosed() {
        mInterstitialAd = null
        loadInterstitialAd()
    }

    fun startAppReview() {
        // lifecycleScope cancels the review request if the activity is destroyed first.
        lifecycleScope.launch {
            with(AppReviewRequester(this@MainActivity)) { requestReview() }
        }
    }

    /**
     * This is a suspend function, so it must run in a coroutine. It waits about two seconds in
     * all, and the interstitial load always comes after the update check.
     */
    suspend fun inAppUpdateCheck() {
        delay(1000)
        // Remote config sets the minimum version that triggers an in-app update
        if (FirebaseRemoteConfig.getInstance().getLong("min_inapp_update_version") > 350206030L) {
            val updateManager = appUpdateManager
            val result = updateManager.appUpdateInfo

            val callback = UpdateFlowCallback(updateManager, this@MainActivity)
            // The update flow runs only if the appUpdateInfo task succeeds; a failure adds no
            // listener here and does nothing.
            result.addOnSuccessListener(UpdateInfoListener(callback))
        }

        delay(1000)
        loadInterstitialAd()
    }


}
