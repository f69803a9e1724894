/*
 * Settings screen that inflates a preference hierarchy, seeds each switch and list from
 * AppPreference, and attaches listener objects to the rows. Toggle handlers write a flag to
 * AppPreference, log to AnalyticsLogger, and start or stop app-level work on
 * AppApplication.INSTANCE, asking for runtime permissions first where needed. Permission requests
 * and system settings screens are keyed by request codes 2, 18 and 19. Their outcomes return
 * either through onRequestPermissionsResult into EasyPermissions (onPermissionsDenied, or the
 * @AfterPermissionGranted method with the same code) or through onActivityResult, where a switch
 * is re-synced from its stored flag and the system notification state. Account rows use
 * FirebaseAuth's current user and codes 768 and 769, and app lock results arrive through
 * StatusCallback.
 */
package settings

import app.ui.util.AnalyticsLogger
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import app.settings.backup.*
import co.infinum.goldfinger.Goldfinger
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.google.firebase.auth.FirebaseAuth
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.TimeZoneMapping
import com.calsatec.onewallet.ui.setting.AccountPreferenceActivity
import com.calsatec.onewallet.widget.SettingBottomPreference
import app.code.dao.AppPreference
import java.io.Serializable
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.util.Locale

class MainSettingsFragment : PreferenceFragmentCompat(),
    EasyPermissions.PermissionCallbacks {

    /**
     * Account row, looked up in onCreate; it stays null if the key is not in the hierarchy, and
     * updateAccountPreference then does nothing.
     */
    var accountPreference: Preference? = null

    // 프리퍼런스를 싱글톤으로 접근하는 방법
    val prefStore: AppPreference by lazy {
        // Created on first access; requireContext throws IllegalStateException if that first
        // access happens while the fragment is not attached.
        AppPreference.getInstance(requireContext())
    }

    /** 생체 인증 지원 여부 판단용 */
    val featureSupport: Goldfinger by lazy {
        // Built on first use, which is the canAuthenticate check in onCreate that decides whether
        // the app lock switch is kept or removed.
        Goldfinger.Builder(requireContext()).build()
    }

    /**
     * The 2 here is the same code the `2 ->` branch in onPermissionsDenied handles.
     */
    @AfterPermissionGranted(2)
    private fun fileObserver() {
        // The permission that gates image access changes at TIRAMISU. Both branches use code 2, so
        // a later grant re-enters this method through the annotation, finds the permission held
        // and reaches startWatchers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (EasyPermissions.hasPermissions(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                AppApplication.INSTANCE.startWatchers()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_permission_read_external_storage),
                    2,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        } else {
            if (EasyPermissions.hasPermissions(
                    requireActivity(),
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            ) {
                AppApplication.INSTANCE.startWatchers()
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.request_permission_read_external_storage),
                    2,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            }
        }
    }

    /** 파일 옵저버 */
    fun onFileObserverToggled(pref: Preference, newValue: Serializable) {
        // The cast throws ClassCastException for anything but a Boolean; the same holds for every
        // toggle handler below.
        val enabled = newValue as Boolean
        if (enabled) {
            fileObserver()
            // postNotification does nothing below API 33; from API 33 it may start a second
            // permission flow under code 18, separate from the storage flow under code 2.
            postNotification()
        } else {
            AppApplication.INSTANCE.stopWatchers()
        }
        AnalyticsLogger.log("SETTING_FILE_OBSERVER", if (enabled) "ON" else "OFF")
        // Written as the new value right away, so when fileObserver only started a permission
        // request, the stored flag is already true while watchers wait for a grant.
        prefStore.putBoolean(getString(R.string.pref_key_file_observer_enabled), enabled)
    }

    /** 알람 만료 알림 */
    fun onAlarmExpiredToggled(pref: Preference, newValue: Serializable) {
        val enabled = newValue as Boolean
        // Here the flag is written before any permission step, and switching off only stores and
        // logs, with no service call.
        prefStore.putBoolean(getString(R.string.pref_key_alarm_expired_notification), enabled)
        if (enabled) postNotification()
        AnalyticsLogger.log("SETTING_ALARM_EXPIRED", if (enabled) "ON" else "OFF")
    }

    /** 백그라운드 알림 */
    fun onServiceNotificationToggled(pref: Preference, newValue: Serializable) {
        val enabled = newValue as Boolean
        // This key is the one the code-18 branches read back to re-sync this switch after a
        // permission or settings round trip.
        prefStore.putBoolean(getString(R.string.pref_key_service_foreground_notification), enabled)
        if (enabled) postNotification()
        AnalyticsLogger.log("SETTING_SERVICE_NOTIFICATION", if (enabled) "ON" else "OFF")
    }

    /** 지오펜스 설정 */
    fun onGeofencingToggled(pref: Preference, newValue: Serializable): Boolean {
        val enabled = newValue as Boolean

        return if (enabled) {
            postNotification()
            val permissionsGranted = requestGeofencePermissions()
            if (permissionsGranted) {
                AnalyticsLogger.log("SETTING_GEOFENCING", "ON")
                // When requestGeofencePermissions returned true it has already stored this same
                // true value and registered geofences, so this write repeats it.
                prefStore.putBoolean(getString(R.string.pref_key_geofence_enabled), true)
            }
            permissionsGranted
        } else {
            // Switching off needs no permission: geofences are unregistered and the flag cleared
            // in every case.
            AppApplication.INSTANCE
                .geofenceViewModel.unregisterAll()
            AnalyticsLogger.log("SETTING_GEOFENCING", "OFF")
            prefStore.putBoolean(getString(R.string.pref_key_geofence_enabled), false)
            true
        }
    }

    /** 알림 서비스 토글 */
    fun onNotificationServiceToggled(pref: Preference, newValue: Serializable) {
        val enabled = newValue as Boolean
        // Stored before the runCatching block, so the flag keeps the new value even if a call
        // inside throws; such an exception is caught and not rethrown, which also skips the
        // analytics log.
        prefStore.putBoolean(getString(R.string.pref_key_notification_enabled), enabled)

        kotlin.runCatching {
            if (enabled) {
                val notificationsEnabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
                if (notificationsEnabled) {
                    AppApplication.INSTANCE.startNotificationWork()
                } else {
                    // With notifications blocked, the work is not started here. On API 33+
                    // postServiceNotification requests permission or opens system settings under
                    // code 19, and the code-19 branches later start or cancel the work. Below API
                    // 33 it does nothing, so the work stays unstarted.
                    postServiceNotification()
                }
            } else {
                AppApplication.INSTANCE.cancelNotification()
            }

            AnalyticsLogger.log("SETTING_NOTIFICATION_SERVICE", if (enabled) "ON" else "OFF")
        }.onFailure {
            it.toString()
        }
    }

    /**
     * After a grant for code 18, EasyPermissions calls this method again; the permission is then
     * held, the condition fails and it returns without acting.
     */
    @AfterPermissionGranted(18)
    private fun postNotification() {
        // Before Tiramisu this method does nothing. From Tiramisu on it acts only when EasyPermissions
        // reports POST_NOTIFICATIONS as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !EasyPermissions.hasPermissions(
                requireActivity(),
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            // When the system reports no rationale to show, the runtime dialog is requested.
            // Otherwise the app's notification settings screen is opened, and its return reaches
            // the code-18 branch of onActivityResult.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                // The 18 passed here is the code that onPermissionsDenied handles after the permission flow.
                // Asked through the fragment, so the answer reaches its onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    18
                )
            } else {
                val i = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                i.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    requireActivity().packageName
                )
                startActivityForResult(i, 18)
            }
        }
    }

    /**
     * Same flow as postNotification but under code 19, tied to the notification service switch; a
     * grant re-invokes it through the annotation, which then finds the permission held and does
     * nothing.
     */
    @AfterPermissionGranted(19)
    private fun postServiceNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !EasyPermissions.hasPermissions(
                requireActivity(),
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                requestPermissions(
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    19
                )
            } else {
                val i = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                i.putExtra(
                    "android.provider.extra.APP_PACKAGE",
                    requireActivity().packageName
                )
                startActivityForResult(i, 19)
            }
        }
    }

    /* ----------------- permission helper ----------------- */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // EasyPermissions calls this for any code with a denied permission. The branches below run
        // only when one of them was permanently denied, so a plain denial leaves the switches as
        // they are.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) return

        when (requestCode) {
            2 -> {
                // Bottom sheet whose allow button runs AppSettingsOpener with this fragment; the
                // deny button has no click handler.
                MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                    message(R.string.dialog_location_where_to_use_description)
                    positiveButton(R.string.common_allow, click = AppSettingsOpener(this@MainSettingsFragment))
                    negativeButton(R.string.common_deny)
                }
            }

            18 -> {
                // Checked only when the stored flag (default true) and the system notification
                // setting are both on. Example: stored true with notifications blocked gives
                // false, so the switch shows off.
                val enabled = prefStore.getBoolean(getString(R.string.pref_key_service_foreground_notification), true) &&
                        NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

                // SwitchPreference 찾아서 UI 동기화
                val notificationSwitch: SwitchPreference? =
                    findPreference(getString(R.string.pref_key_service_foreground_notification))

                notificationSwitch?.isChecked = enabled
            }

            19 -> {
                // Besides the switch, this combined state drives the work: with notifications
                // still off, cancelNotification runs even when the stored flag is true.
                val enabled = prefStore.getBoolean(getString(R.string.pref_key_notification_enabled), false) &&
                        NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

                // SwitchPreference 찾아서 UI 동기화
                val notificationSwitch: SwitchPreference? =
                    findPreference(getString(R.string.pref_key_notification_enabled))

                notificationSwitch?.isChecked = enabled

                if (enabled) {
                    AppApplication.INSTANCE.startNotificationWork()
                } else {
                    AppApplication.INSTANCE.cancelNotification()
                }
            }
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) { /* no-op */ }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Every findPreference lookup in this class relies on keys defined in this XML; a missing
        // key yields null, and the ?. calls skip that row.
        addPreferencesFromResource(R.xml.prefs_locks)
    }

    /* ------------------- geofence ------------------- */
    fun requestGeofencePermissions(): Boolean {
        // From API 29 (Q) background location is a separate permission and is added to the set;
        // every listed permission must be held for the true path.
        val perms: MutableList<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }
        // When all are held it stores the flag and calls registerAll before returning true.
        if (EasyPermissions.hasPermissions(requireActivity(), *perms.toTypedArray())) {
            AppPreference.getInstance(requireContext())
                .putBoolean(requireContext().getString(R.string.pref_key_geofence_enabled), true)
            AppApplication.INSTANCE.geofenceViewModel.registerAll()
            return true
        } else {
            // No permission request is made here: the sheet's allow button runs
            // LocationPermissionDialogAction, and false is returned at once without waiting for
            // the user.
            MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.permission_string)
                message(R.string.permission_rationale_location)
                positiveButton(R.string.common_allow, click = LocationPermissionDialogAction(this@MainSettingsFragment))
                negativeButton(R.string.common_deny)
            }
            return false
        }
    }

    /** 계정 설정 */
    fun updateAccountPreference() {
        // Signed out: login title, empty summary, SignInListener. Signed in: email as title and
        // display name as summary, either of which may be null, with AccountPreferenceListener
        // handling clicks.
        accountPreference?.apply {
            val auth = FirebaseAuth.getInstance()
            val currentUser = auth.currentUser
            if (currentUser == null) {
                title = getString(R.string.setting_login)
                summary = ""
                onPreferenceClickListener = SignInListener(this@MainSettingsFragment)
            } else {
                title = currentUser.email
                summary = currentUser.displayName
                onPreferenceClickListener = AccountPreferenceListener(this@MainSettingsFragment)
            }
        }
    }
    /* ------------------- lifecycle ------------------- */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every request code before the branches, including codes this fragment does not
        // handle.
        AppApplication.INSTANCE.resetIgnoreFlagAfterDelay()

        when (requestCode) {
            5 -> {
                // Code 5 re-checks location permissions on return. When they are held,
                // requestGeofencePermissions has already stored the flag and registered geofences,
                // and here the switch is checked too. If any are still missing, the rationale
                // sheet is shown again.
                if (requestGeofencePermissions()) {
                    prefStore.putBoolean(getString(R.string.pref_key_geofence_enabled), true)
                    findPreference<SwitchPreference>(getString(R.string.pref_key_geofence_enabled))?.isChecked = true
                }
            }

            18 -> {
                // Same re-sync as the code-18 branch in onPermissionsDenied, reached when the
                // notification settings screen opened by postNotification closes; the result code
                // is not checked.
                val enabled = prefStore.getBoolean(getString(R.string.pref_key_service_foreground_notification), true) &&
                        NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

                // SwitchPreference 찾아서 UI 동기화
                val notificationSwitch: SwitchPreference? =
                    findPreference(getString(R.string.pref_key_service_foreground_notification))

                notificationSwitch?.isChecked = enabled

            }

            19 -> {
                // Re-syncs the notification service switch and starts or cancels the work from the
                // combined state, matching the code-19 branch in onPermissionsDenied.
                val enabled = prefStore.getBoolean(getString(R.string.pref_key_notification_enabled), false) &&
                        NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()

                // SwitchPreference 찾아서 UI 동기화
                val notificationSwitch: SwitchPreference? =
                    findPreference(getString(R.string.pref_key_notification_enabled))

                notificationSwitch?.isChecked = enabled

                if (enabled) {
                    AppApplication.INSTANCE.startNotificationWork()
                } else {
                    AppApplication.INSTANCE.cancelNotification()
                }
            }

            769 -> {
                // Code 769 refreshes the account row whatever the result code.
                updateAccountPreference()
            }

            768 -> {
                // Code 768: only RESULT_OK refreshes the row and chains into
                // AccountPreferenceActivity under 769, whose return refreshes the row again.
                if (resultCode == Activity.RESULT_OK) {
                    updateAccountPreference()
                    startActivityForResult(
                        Intent(requireContext(), AccountPreferenceActivity::class.java),
                        769
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate of PreferenceFragmentCompat runs onCreatePreferences, so the hierarchy
        // exists before the lookups below.
        super.onCreate(savedInstanceState)

        accountPreference = findPreference(getString(R.string.setting_account))
        updateAccountPreference()

        // These rows get onBindListener objects rather than click or change listeners.
        findPreference<SettingBottomPreference>(getString(R.string.setting_detail))?.onBindListener = DetailActionHandler(this, 0)

        findPreference<SettingBottomPreference>(getString(R.string.setting_about_detail))?.onBindListener = AboutPageBinder(this, 0)

        /* ───────── 기본 카테고리 ───────── */
        findPreference<Preference>(getString(R.string.setting_website))?.onPreferenceClickListener = OpenWebsiteListener(this)
        findPreference<Preference>(getString(R.string.setting_backup))?.onPreferenceClickListener  = OpenBackupSettingsListener(this)

        /* 보안 섹션 (locks) */
        if (featureSupport.canAuthenticate()) {
            findPreference<SwitchPreference>(getString(R.string.pref_key_app_lock))?.apply {
                isChecked = prefStore.getBoolean(getString(R.string.pref_key_app_lock), false)
                // The listener gets both this fragment and the switch itself, as StatusCallback
                // does.
                onPreferenceChangeListener = LockSwitchListener(this@MainSettingsFragment, this)
            }
        } else {
            findPreference<PreferenceCategory>(getString(R.string.setting_security_category))?.let { category ->
                category.findPreference<SwitchPreference>(getString(R.string.pref_key_app_lock))?.let {
                    category.removePreference(it)
                }
            }
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_file_observer_enabled))?.apply {
            isChecked = prefStore.getBoolean(getString(R.string.pref_key_file_observer_enabled), false)
            onPreferenceChangeListener = FavoriteChipListener(this@MainSettingsFragment)
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_geofence_enabled))?.apply {
            isChecked = prefStore.getBoolean(getString(R.string.pref_key_geofence_enabled), false)
            onPreferenceChangeListener = GeofencingSwitchListener(this@MainSettingsFragment)
        }

        // Alarm-expired, service notification and vibration default to true; file observer,
        // geofence, notification service and expiring-soon default to false. On a fresh install
        // the first three are therefore on, though the service notification switch is shown on
        // only if system notifications are also enabled.
        findPreference<SwitchPreference>(getString(R.string.pref_key_alarm_expired_notification))?.apply {
            isChecked = prefStore.getBoolean(getString(R.string.pref_key_alarm_expired_notification), true)
            onPreferenceChangeListener = OnLayoutDone(this@MainSettingsFragment)
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_notification_enabled))?.apply {

            // The switch shows on only when the stored flag and notifications are enabled, both true, so
            // a stored true alone still shows off. The false default must match the one used in
            // onPermissionsDenied and onActivityResult for code 19.
            val enabled = prefStore.getBoolean(getString(R.string.pref_key_notification_enabled), false) &&
                    NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            isChecked = enabled

            onPreferenceChangeListener = NotificationServiceSwitchListener(this@MainSettingsFragment, this)
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_expiring_soon))?.apply {
            isChecked = prefStore.getBoolean(getString(R.string.pref_key_expiring_soon), false)
            onPreferenceChangeListener = ScreenSettingsListener(this@MainSettingsFragment)
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_service_foreground_notification))?.apply {

            // Same rule as the notification switch, but with a default of true. Keep it in step
            // with the code-18 branches in onPermissionsDenied and onActivityResult.
            val enabled = prefStore.getBoolean(getString(R.string.pref_key_service_foreground_notification), true) &&
                    NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            isChecked = enabled
            onPreferenceChangeListener = PostNotificationSwitchListener(this@MainSettingsFragment)
        }

        findPreference<SwitchPreference>(getString(R.string.pref_key_vibration))?.apply {
            isChecked = prefStore.getBoolean(getString(R.string.pref_key_vibration), true)
            onPreferenceChangeListener = HapticFeedbackListener(this@MainSettingsFragment)
        }

        findPreference<ListPreference>(getString(R.string.pref_key_dark_mode))?.apply {
            entries = context.resources.getTextArray(R.array.entries_dark_mode)
            entryValues = context.resources.getTextArray(R.array.values_dark_mode)
            // The stored value defaults to "2"; summary = entry then shows the label whose
            // entryValue matches, and it is null if the stored value is not among
            // values_dark_mode.
            value = prefStore.getString(getString(R.string.pref_key_dark_mode), "2")
            summary = entry

            onPreferenceChangeListener = DarkModeListener(this@MainSettingsFragment, this)
        }

        findPreference<ListPreference>(getString(R.string.pref_key_locale))?.apply {
            run {
                // Entries and entryValues are sorted by the same key, the display language in the
                // current default locale, so index i pairs a label with its code. Example:
                // language_list ["ko", "en"] under an English locale gives entries [English,
                // Korean] and values [en, ko].
                entries = resources.getStringArray(R.array.language_list)
                    .map { Locale(it).displayLanguage }
                    .sorted()
                    .toTypedArray()

                entryValues = resources.getStringArray(R.array.language_list)
                    .map { Locale(it) }
                    .sortedBy { it.displayLanguage }
                    .map { it.language }
                    .toTypedArray()

                // Only the summary is set from the stored code, which falls back to
                // TimeZoneMapping.getDefault().getLanguage(); the list's value is not assigned
                // here.
                val language = prefStore.getString(getString(R.string.pref_key_locale), TimeZoneMapping.getDefault().getLanguage())
                summary = Locale(language).displayLanguage
                onPreferenceChangeListener = LocaleChangeListener(this@MainSettingsFragment, this)
            }
        }
    }

    override fun onDestroy() {
        // The same call made on every activity result; here it runs before super.onDestroy.
        AppApplication.INSTANCE.resetIgnoreFlagAfterDelay()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes every permission result to EasyPermissions, which is how onPermissionsDenied and
        // onPermissionsGranted are reached for
        // this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@MainSettingsFragment)
    }

    /* ---------- 상태 콜백 객체 ---------- */
    class StatusCallback(
        private val fragment: MainSettingsFragment,
        private val preference: SwitchPreference
    ) : Goldfinger.Callback {

        override fun onResult(result: Goldfinger.Result) {
            // SUCCESS stores and checks the app lock, ERROR stores and unchecks it, and any other
            // result type leaves both the flag and the switch unchanged.
            when (result.type()) {
                Goldfinger.Type.SUCCESS -> {
                    fragment.prefStore.putBoolean(
                        fragment.getString(R.string.pref_key_app_lock), true
                    )
                    preference.isChecked = true
                }

                Goldfinger.Type.ERROR -> {
                    fragment.prefStore.putBoolean(
                        fragment.getString(R.string.pref_key_app_lock), false
                    )
                    preference.isChecked = false
                }

                else -> Unit
            }
        }

        /**
         * An exception from Goldfinger is handled like an ERROR result: the lock is turned off in
         * storage and on the switch.
         */
        override fun onError(t: Exception) {
            fragment.prefStore.putBoolean(
                fragment.getString(R.string.pref_key_app_lock), false
            )
            preference.isChecked = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Removes the dividers between rows and clears the list's padding, with clipToPadding
        // turned off.
        setDividerHeight(0)
        listView.clipToPadding = false
        listView.setPadding(0, 0, 0, 0)
    }
}
