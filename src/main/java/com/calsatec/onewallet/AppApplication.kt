/*
 * Sets up the app process at start-up and then places app-open ads when the user comes back from
 * the background. onCreate fills INSTANCE, applies the saved theme and locale, creates
 * notification channels, may start folder watchers, schedules periodic WorkManager jobs and may
 * preload an ad. Two process-lifecycle observers share isInBackground: the nested
 * AppLifecycleObserver sets it on ON_STOP, and this class reads and clears it on ON_START. It then
 * asks AppOpenAdManager to show an ad over the activity that the activity callbacks keep in
 * currentActivityRef, unless skipNextOpenAd asks to skip one.
 */
package com.calsatec.onewallet

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import com.google.firebase.FirebaseApp
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.code.dao.AppPreference
import app.di.AppComponentProvider
import app.code.dao.AppDatabaseProvider
import app.di.BaseAppService
import app.di.BooleanIgnoreAction
import app.di.DownloadsDirProvider
import app.di.geofenceViewModelFactory
import app.di.ApiClientProvider
import app.di.BackupViewModelProvider
import com.calsatec.onewallet.domain.viewmodel.BackupViewModel
import app.di.AppContextInitializer
import app.di.PicturesDirProvider
import app.di.RecursiveFileWatcher
import app.ui.util.ConsentManager
import app.ui.util.markPromptShown
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.alarm.AlarmWorker
import com.calsatec.onewallet.db.AppDatabase
import com.calsatec.onewallet.domain.viewmodel.GeofenceViewModel
import com.calsatec.onewallet.domain.viewmodel.RemoteConfigViewModel
import com.calsatec.onewallet.domain.viewmodel.TimeZoneMapping
import com.calsatec.onewallet.service.ReminderNotificationWorker
import com.yalantis.ucrop.UCropActivity
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class AppApplication : BaseAppService(),
    Application.ActivityLifecycleCallbacks,
    LifecycleEventObserver,
    CoroutineScope,
    Configuration.Provider {

    /**
     * A plain default configuration; WorkManager reads it on its first getInstance call, so every
     * enqueue below goes through it.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()


    /**
     * Held as Lazy objects rather than delegated properties, so the database and analytics
     * instances are built on the first getDatabase or getAnalytics call, not at start-up.
     */
    private val database = lazy<AppDatabase> {
        AppDatabaseProvider().get()
    }

    private val analytics = lazy<FirebaseAnalytics> {
        FirebaseAnalytics.getInstance(this)
    }

    /**
     * The three watchers are built on their first use, so calling stopWatchers before
     * startWatchers still runs all three initializers and their casts.
     */
    private val firstWatcher: RecursiveFileWatcher by lazy {
        DownloadsDirProvider().invoke() as RecursiveFileWatcher
    }
    private val secondWatcher: RecursiveFileWatcher by lazy {
        PicturesDirProvider().invoke() as RecursiveFileWatcher
    }
    private val thirdWatcher: RecursiveFileWatcher by lazy {
        ApiClientProvider(0).invoke() as RecursiveFileWatcher
    }
    val backupViewModel: BackupViewModel by lazy {
        BackupViewModelProvider().invoke() as BackupViewModel
    }
    val geofenceViewModel: GeofenceViewModel by lazy {
        geofenceViewModelFactory(this)()
    }
    private val preferences: AppPreference by lazy {
        AppComponentProvider(this).invoke() as AppPreference
    }

    /**
     * Coroutines launched from this class run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    /**
     * Assigned in onCreate; reading it earlier, for example from an activity callback, throws.
     */
    lateinit var appOpenAdManager: AppOpenAdManager
    /**
     * Weak, so keeping the foreground activity here does not keep a finished activity in memory.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    /**
     * Set by AppLifecycleObserver on ON_STOP and cleared in onStateChanged once an ad has been
     * scheduled.
     */
    private var isInBackground = false
    /**
     * While true, the next ad-eligible ON_START only clears it and shows nothing.
     */
    var skipNextOpenAd = false

    override fun onCreate() {
        super.onCreate()
        // Set first, because AppLifecycleObserver is a nested class and reaches this object only
        // through INSTANCE.
        INSTANCE = this
        // Library manifests are not merged, so their start-up providers don't run: Firebase and
        // WorkManager (through Configuration.Provider) start here.
        FirebaseApp.initializeApp(this)
        registerActivityLifecycleCallbacks(this)

        // 앱 라이프사이클 관찰
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        // Observers are added in this order, so on each event AppLifecycleObserver is called
        // before this class.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // AppOpenAdManager 초기화
        appOpenAdManager = AppOpenAdManager()

        // "2" is the default, which follows the system; a stored value other than "0", "1" or "2"
        // leaves the night mode unchanged.
        when (preferences.getString(getString(R.string.pref_key_dark_mode), "2")) {
            "0" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            "1" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "2" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        // setPersistenceEnabled throws once the database has already been used in this process;
        // runCatching drops that error so start-up goes on.
        runCatching {
            FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        }
        runCatching {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }

        // A saved language tag wins; otherwise the language of TimeZoneMapping's default is used.
        val language = preferences.getString(getString(R.string.pref_key_locale), TimeZoneMapping.getDefault().language)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))

        // The three channels that the notifications post to. Recreating a channel with an existing
        // id updates it instead of duplicating it, so running this on every launch is harmless.
        // Channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "ONEWallet", "ONEWallet",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = "Alarm"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                notificationChannel
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The pinned recent-cards notification: low importance, so no sound and no vibration.
            val notificationChannel = NotificationChannel(
                "ONEWallet Floating", "ONEWallet Floating",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.description = "ONEWallet Floating"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(false)
            notificationChannel.setShowBadge(true)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                notificationChannel
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "ONEWallet Geofence", "ONEWallet Geofence",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = "Location"
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(true)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                notificationChannel
            )
        }

        // The watchers start only when the user has turned the file-observer setting on; the
        // default is off.
        if (AppPreference.getInstance(this).getBoolean(getString(R.string.pref_key_file_observer_enabled), false)) {
            startWatchers()
        }

        // REPLACE means each launch cancels the existing 12-hour job of this name and starts a new
        // schedule from now.
        val alarmRequest = PeriodicWorkRequest.Builder(AlarmWorker::class.java, 12L, TimeUnit.HOURS).build()
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "WORKER_EXPIRED_ALARM",
            ExistingPeriodicWorkPolicy.REPLACE,
            alarmRequest
        )

        startNotificationWork()

        // Cancelling by tag first means a launch replaces the earlier reminder request instead of
        // adding another one beside it; 15 minutes is the shortest period WorkManager allows.
        WorkManager.getInstance(this).cancelAllWorkByTag("reminder")
        val reminderRequest =
            PeriodicWorkRequest.Builder(ReminderNotificationWorker::class.java, 15L, TimeUnit.MINUTES)
                .addTag("reminder")
                .build()
        WorkManager.getInstance(this).enqueue(reminderRequest)

        geofenceViewModel.registerAll()

        // An ad is preloaded at start-up only when markPromptShown returns false and the
        // remote-config flag new_open_ad is true; the same test gates showing on ON_START.
        val promptShown = markPromptShown()
        val newOpenAd =
            FirebaseRemoteConfig.getInstance().getBoolean("new_open_ad")
        if (!promptShown && newOpenAd) {
            appOpenAdManager.loadAd(this, BooleanIgnoreAction())
        }
    }

    class AppLifecycleObserver : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // 백그라운드에서 포그라운드로 돌아옴

                }

                // Only ON_STOP sets the flag; clearing it is left to the outer class's observer,
                // which runs after this one.
                Lifecycle.Event.ON_STOP -> {
                    // 앱이 백그라운드로 이동
                    INSTANCE.isInBackground = true
                }

                else -> {
                }
            }
        }
    }

    /**
     * Inner, so loadAd can hand the enclosing application to the load callback; load results and
     * show events are handled by AppOpenAdLoadCallback and OpenAdShowCallback.
     */
    inner class AppOpenAdManager {
        var appOpenAd: AppOpenAd? = null
        var isLoading = false
        var isShowingAd = false

        // 광고 로드 시간 저장
        var loadTime: Long = 0
        var retryCount = 0
        var retryJob: Job? = null
        var lastShowTime = 0L

        /**
         * 광고 표시 가능 여부 확인
         */
        fun isAdAvailable(): Boolean {
            // A cached ad counts as usable for 4 hours after loadTime: loaded at 09:00, it is
            // available at 12:59 and not at 13:00.
            return appOpenAd != null &&
                    (Date().time - loadTime < TimeUnit.HOURS.toMillis(4)) // 4시간 제한
        }

        /**
         * 광고 로드
         */
        fun loadAd(
            context: Context,
            isIgnore: BooleanIgnoreAction?
        ) {
            // 중복 로드 방지
            if (isLoading || isAdAvailable()) {
                return
            }

            // Set before the request so that a second loadAd call made while this one is pending
            // returns at the guard above.
            isLoading = true

            val loadCallback = AppOpenAdLoadCallback(this, isIgnore, this@AppApplication, context)

            AppOpenAd.load(
                context,
                "ca-app-pub-0000000000000000/0000000000",
                AdRequest.Builder().build(),
                loadCallback
            )
        }

        /**
         * 광고 표시
         */
        fun showAdIfAvailable(activity: Activity) {
            if (isShowingAd) {
                return
            }

            // Shows nothing within 10 seconds of lastShowTime: for example, 4,000 ms after the
            // last show it returns at once.
            if (System.currentTimeMillis() - lastShowTime < 10_000) {
                return
            }

            // With no fresh ad, this call only starts a new load, and only if consent allows ad
            // requests; the ad appears on a later call.
            if (!isAdAvailable()) {
                // 광고가 준비되지 않았으면 동의 상태에 따라 새로 로드
                if (ConsentManager.getInstance(activity).consentInformation.canRequestAds()) {
                    loadAd(activity, null)
                }
                return
            }

            // The callback is attached just before show so that it receives this ad's full-screen
            // events.
            appOpenAd?.fullScreenContentCallback = OpenAdShowCallback(
                this,
                OneWalletConstants(),
                activity
            )

            // Marked before show so that onActivityStarted stops updating currentActivityRef for
            // activities started while the ad is up.
            isShowingAd = true
            appOpenAd?.show(activity)
        }
    }

    /**
     * Reading .value builds the database on the first call and returns the same instance
     * afterwards.
     */
    fun getDatabase(): AppDatabase {
        return database.value
    }

    fun getAnalytics(): FirebaseAnalytics {
        return analytics.value
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                // 앱이 포그라운드로 돌아왔을 때 광고 표시
                val promptShown = markPromptShown()
                val newOpenAd =
                    FirebaseRemoteConfig.getInstance().getBoolean("new_open_ad")
                if (!promptShown && newOpenAd) {
                    // Consumes the skip flag once: the first eligible ON_START after it is set
                    // clears it and returns without touching isInBackground.
                    if (skipNextOpenAd) {
                        skipNextOpenAd = false
                        return
                    }

                    // 백그라운드에서 돌아왔을 때만 광고 표시
                    if (isInBackground) {
                        // The ad is shown only if the tracked activity is still alive after the
                        // delay, and nothing is shown when the reference is null, as after
                        // UCropActivity resumes.
                        launch {
                            // 약간의 지연을 두어 Activity 전환이 완료될 시간 확보
                            delay(100)

                            currentActivityRef?.get()?.let { activity ->
                                if (!activity.isFinishing && !activity.isDestroyed) {
                                    appOpenAdManager.showAdIfAvailable(activity)
                                }
                            }
                        }
                        // Cleared at once, so a later ON_START without an ON_STOP in between does
                        // not schedule another ad.
                        isInBackground = false
                    }
                }
            }

            Lifecycle.Event.ON_STOP -> {
                // 앱 Background
            }

            else -> {
            }
        }
    }

    /**
     * Runs AppContextInitializer in a main-thread coroutine, so onCreate and doStartJob return
     * before it finishes.
     */
    fun startNotificationWork() {
        launch {
            AppContextInitializer(this@AppApplication)()
        }
    }

    /**
     * Does nothing unless the skip flag is set; otherwise it clears the flag after 500 ms, so the
     * skip only covers an ON_START that arrives within that window.
     */
    fun resetIgnoreFlagAfterDelay() {
        if (!skipNextOpenAd) {
            return
        }
        launch {
            delay(500) // 500ms 후에 자동 해제
            skipNextOpenAd = false
        }
    }

    /**
     * RecursiveFileWatcher 시작
     */
    fun startWatchers() {
        fun logger(id: String, err: Exception) {
            FirebaseCrashlytics.getInstance().recordException(err)
        }

        // Each watcher starts in its own try block, so a failure in one is sent to Crashlytics and
        // the others still start.
        try {
            firstWatcher.startWatching()
        } catch (err: Exception) {
            logger("firstWatcher",err)
        }

        try {
            secondWatcher.startWatching()
        } catch (err: Exception) {
            logger("secondWatcher",err)
        }

        try {
            thirdWatcher.startWatching()
        } catch (err: Exception) {
            logger("thirdWatcher",err)
        }
    }

    /**
     * Unlike startWatchers, nothing is caught here, so an exception from one watcher stops the
     * rest from being stopped.
     */
    fun stopWatchers() {
        firstWatcher.stopWatching()
        secondWatcher.stopWatching()
        thirdWatcher.stopWatching()
    }

    /** Run at each start of the app from its launcher: refreshes the pinned recent-cards notification. */
    fun doStartJob() {
        startNotificationWork()
    }

    fun fetchRemoteConfig() {
        runCatching {
            RemoteConfigViewModel().fetchWithTimeOut()
        }

    }

    /**
     * Cancels the notification with id 4 posted by this app, if one is showing.
     */
    fun cancelNotification() {
        (applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            4
        )
    }

    companion object {
        /**
         * Assigned at the top of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: AppApplication
    }

    // 포그라운드에 있는 액티비티를 추적합니다.
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // While an ad is showing, started activities are not recorded, so the reference stays on
        // the activity that was in front before the ad.
        if (!appOpenAdManager.isShowingAd) {
            currentActivityRef = WeakReference(activity)
        }
    }

    /**
     * Resuming an activity on the ignore list clears the tracked activity, so no open ad is placed
     * over it.
     */
    override fun onActivityResumed(activity: Activity) = activityPredicate(activity) {

    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    private inline fun activityPredicate(activity: Activity, block: () -> Unit) {

        val ignoreList = setOf(
            UCropActivity::class.java.name
        )

        // Compares the runtime class name exactly, so subclasses of UCropActivity are not matched.
        if (ignoreList.contains(activity.javaClass.name)) {
            // ignoreList 에 포함된 Activity 는 foreground 에서 관리 하지 않음
            currentActivityRef = null
        }

        block()
    }

}
