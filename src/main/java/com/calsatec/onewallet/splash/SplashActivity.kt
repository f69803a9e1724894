/*
 * Serves as the launch screen: it shows the logo, records the launch link's utm_medium, starts ads
 * and either the install-referrer or the push-token flow, then routes the launch intent to the
 * main screen or another screen. onCreate either calls routeIntent at once or first starts a
 * countdown timer and an app-open ad load, whose helper objects receive this activity. routeIntent
 * dispatches on the intent action: shared text, shared images, selected text and viewed URIs, the
 * last sorted by handleViewUri on scheme and host. Image imports need a storage or media
 * permission, asked through EasyPermissions with request code 2 and checked again when the
 * settings screen returns under code 512. Most paths end by starting MainActivity with a Code
 * extra and finishing this activity.
 */
package com.calsatec.onewallet.splash

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.lifecycleScope
import base.ActivityHost
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.db.AppDatabase
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.billing.BillingActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.calsatec.onewallet.ui.setting.AccountPreferenceActivity
import com.calsatec.onewallet.ui.setting.BackupPreferenceActivity
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity
import app.deeplink.DocumentResultHandler
import app.deeplink.FcmTokenFailureListener
import app.deeplink.FcmTokenListener
import app.deeplink.InputDocumentFailureListener
import app.deeplink.InstallReferrerHandler
import app.deeplink.MobileAdsInitListener
import app.deeplink.RedirectUrlHandler
import app.deeplink.SplashAdLoadCallback
import app.deeplink.SplashCountdownTimer
import app.deeplink.SplashStartLambda
import storage.saveImage
import app.image.uploadResizedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import com.android.installreferrer.api.InstallReferrerClient
import app.deeplink.DeferredDeepLinkTask
import app.deeplink.InputDocumentErrorListener
import app.deeplink.PendingLinksCheckTask
import app.deeplink.BarcodeFormatLoader
import app.code.dao.AppPreference
import theme.AppTheme
import app.ui.util.AnalyticsLogger
import app.ui.util.logD
import app.ui.util.markPromptShown
import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Launch activity that also receives the permission callbacks from EasyPermissions, so a denied
 * import permission can send the user to the system settings screen.
 */
class SplashActivity : ActivityHost(), EasyPermissions.PermissionCallbacks {

    companion object {
        const val LOG_TAG = "SplashActivity"
    }

    var launchTimeMillis: Long = 0
    /**
     * Created only on the ad path in onCreate; it is public so the helper objects given this
     * activity can reach it.
     */
    var splashTimer: SplashCountdownTimer? = null
    var openingAd: AppOpenAd? = null
    /**
     * Set just before the ad request, and together with openingAd being null it stops onCreate
     * from asking for a second ad.
     */
    var adRequested = false

    // Makes sure the launch intent is routed only once
    val isRouted = AtomicBoolean(false)

    /**
     * EasyPermissions calls this method again once every permission for request code 2 is granted,
     * so a grant comes back through the same check and now takes the import branch.
     */
    @AfterPermissionGranted(2)
    private fun doImportAndCheckPermission() {
        // Below API 33 the import needs READ_EXTERNAL_STORAGE; from API 33 on it needs
        // READ_MEDIA_IMAGES.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                lifecycleScope.launch { importImageFromIntent() }
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_ask),
                    2,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
            // Returning here keeps older devices out of the media-images check below.
            return
        }

        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_MEDIA_IMAGES)) {
            lifecycleScope.launch { importImageFromIntent() }
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_ask),
                2,
                Manifest.permission.READ_MEDIA_IMAGES
            )
        }
    }

    // Reads the code from the image the launch intent points to and opens it
    private suspend fun importImageFromIntent() {
        val uri = intent?.data
        // With no data URI there is no image to read, so the main screen opens with nothing
        // preselected.
        if (uri == null) {
            openMainScreen()
            finish()
            return
        }
        // The file path from saveImage, or an empty string when it returns null, is what the
        // barcode reader gets.
        val result = handleSendImage(saveImage(uri, "import").orEmpty())
        val code = Code()
        if (result != null) {
            // Spaces are stripped from the decoded value, so "1234 5678" is stored as "12345678".
            result.first?.let { code.code = it.replace(" ", "") }
            result.second?.let { code.codeType = it.name }
        }
        // When nothing was decoded, the Code goes to MainActivity as freshly constructed.
        startActivity(MainActivity.createIntent(applicationContext, code))
        finish()
    }

    /**
     * Runs the barcode loader on the IO dispatcher and suspends on join until it ends, then
     * returns whatever the loader put into the shared holder, or null when it put nothing there.
     */
    suspend fun handleSendImage(path: String): Pair<String?, BarcodeFormat?>? {
        "handleSendImage".logD()
        // Holder the loader writes into; it is read only after join, so the value is complete when
        // returned.
        val result = kotlin.jvm.internal.Ref.ObjectRef<Pair<String?, BarcodeFormat?>?>()
        lifecycleScope.launch(Dispatchers.IO) {
            // Reads the barcode from the image file
            with(BarcodeFormatLoader(path, result)) { load() }
        }.join()
        return result.element
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Granted permissions are handled by the annotated doImportAndCheckPermission
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>,
    ) {
        // A dialog appears only when a permission was permanently denied; on an ordinary denial
        // this method does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                message(R.string.rationale_ask)
                positiveButton(R.string.go_to_pref) {
                    // Request code 512 is the one onActivityResult matches to tell that the user
                    // is back from this settings screen.
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", packageName, null)
                        ),
                        512
                    )
                }
                // Declining closes the splash screen without importing.
                negativeButton(R.string.no_thanks) { finish() }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen answers RESULT_CANCELED whatever the user did there, so the
        // permission itself tells whether to import now.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES
        // Any other request code, or a permission still missing after settings, finishes the
        // activity.
        if (requestCode == 512 && EasyPermissions.hasPermissions(this, permission)) {
            doImportAndCheckPermission()
            return
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        "================================== APP SPLASH ===============================".logD()
        super.onCreate(savedInstanceState)

        // runCatching swallows any failure here, so attribution problems never stop the launch.
        runCatching {
            val medium = intent?.data?.getQueryParameter("utm_medium")
            val preferences = AppPreference.getInstance(applicationContext)
            // Only "cpc" is stored, and only when no value is stored yet: a first launch from a
            // link with utm_medium=cpc stores "cpc", and later launches leave it alone.
            if (medium == "cpc") {
                val sharedPreferences = preferences.preferences
                if (sharedPreferences.getString("first_user_medium", null) == null) {
                    sharedPreferences.edit().putString("first_user_medium", "cpc").apply()
                }
            }
            // The analytics property is set for any medium present in the link, even an empty one.
            if (medium != null) {
                AnalyticsLogger.setUserProperty("first_user_medium", medium)
            }
            if (!medium.isNullOrEmpty()) {
                // The topic name is built from the medium, so utm_medium=email subscribes to
                // "utm_medium_email".
                Firebase.messaging.subscribeToTopic("utm_medium_$medium")
            }
            "checkFirstUserMedium > $medium".logD()
        }

        try {
            // An ad SDK failure is only recorded, and the launch goes on.
            MobileAds.initialize(applicationContext, MobileAdsInitListener())
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        AppApplication.INSTANCE.doStartJob()

        setContent {
            AppTheme(false) {
                SplashContent()
            }
        }

        lifecycleScope.launch {
            // Opens the database early so the main screen loads faster
            AppDatabase.instance
        }

        try {
            val preferences = AppPreference.getInstance(applicationContext)
            // The flag reads as true while unset, so the first launch connects to the install
            // referrer service and lets InstallReferrerHandler take over with the client, this
            // activity and the preferences; later launches register the push token directly.
            if (preferences.getBoolean("is_first_launch_after_install", true)) {
                val referrerClient = InstallReferrerClient.newBuilder(this).build()
                referrerClient.startConnection(InstallReferrerHandler(referrerClient, this, preferences))
            } else {
                registerPushToken()
            }
        } catch (e: Exception) {
            "Error checking install referrer: $e".logD()
            FirebaseCrashlytics.getInstance().recordException(e)
            // The token is still registered when the referrer check throws, so that step is not
            // skipped.
            registerPushToken()
        }

        // Setup App Open Ad
        val isNewOpenAdEnabled = FirebaseRemoteConfig.getInstance().getBoolean("new_open_ad")
        // The ad path runs only when markPromptShown returns false and the remote config flag
        // new_open_ad is on; in every other case routing happens right away.
        if (!markPromptShown(this) && isNewOpenAdEnabled) {
            splashTimer = SplashCountdownTimer(this)
            splashTimer?.start()

            if (!adRequested && openingAd == null) {
                adRequested = true
                val adRequest = AdRequest.Builder().build()
                "[SplashOpeningAd] Loading ad...".logD()
                // SplashAdLoadCallback receives this activity and handles the loaded or failed ad.
                AppOpenAd
                    .load(this, "ca-app-pub-0000000000000000/0000000000", adRequest, SplashAdLoadCallback(this))
            }
        } else {
            // routeIntent ignores every call after the first, so reaching it here makes any later
            // call return at once.
            routeIntent()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result to EasyPermissions is what reruns the annotated import method on a
        // grant and calls onPermissionsDenied on a denial.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@SplashActivity
        )
    }

    @Composable
    fun DrawImageIcon(id: Int, modifier: Modifier) {
        // Loads the drawable resource and converts it to a bitmap that Compose can draw.
        val bitmap = ResourcesCompat.getDrawable(LocalContext.current.resources, id, null)
            ?.toBitmap()
            ?.asImageBitmap()
        // A missing drawable draws nothing instead of failing.
        if (bitmap != null) {
            Image(bitmap = bitmap, contentDescription = null, modifier = modifier)
        }
    }

    @Composable
    fun SplashContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .background(MaterialTheme.colorScheme.background),
            contentAlignment = Alignment.Center
        ) {
            // API 27 and up draw avd_logo, while API 26 and lower draw ic_logo.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                DrawImageIcon(R.drawable.avd_logo, Modifier.size(192.dp))
            } else {
                DrawImageIcon(R.drawable.ic_logo, Modifier.size(192.dp))
            }
        }
    }

    /**
     * Both listeners receive this activity, so they can carry on the launch once the token call
     * succeeds or fails.
     */
    fun registerPushToken() {
        Firebase.messaging.token
            .addOnSuccessListener(FcmTokenListener(this))
            .addOnFailureListener(FcmTokenFailureListener(this))
    }

    fun handleTargetLink(data: Uri) {
        // A missing or unknown target value starts nothing; handleViewUri finishes the activity
        // after this returns.
        when (data.getQueryParameter("target")) {
            "suggest_request" -> startActivity(
                Intent(applicationContext, SuggestRequestActivity::class.java)
            )
            "premium" -> startActivity(
                Intent(applicationContext, BillingActivity::class.java)
            )
            "setting_local_backup" -> startActivity(
                Intent(applicationContext, BackupPreferenceActivity::class.java)
            )
            "setting_account" -> startActivity(
                Intent(applicationContext, AccountPreferenceActivity::class.java)
            )
        }
    }

    fun openMainWithAction(data: Uri) {
        // A link without an action passes an empty string.
        val action = data.getQueryParameter("action") ?: ""
        startActivity(
            Intent(applicationContext, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("key_action", action)
                // The cast picks the Parcelable overload of putExtra, so the code extra is an
                // explicit null.
                putExtra("key_code", null as Parcelable?)
            }
        )
    }

    fun handleDirectInput(data: Uri) {
        "launchInput".logD()
        // A missing code parameter finishes the activity without opening any screen; finish
        // returns Unit, so this also leaves the method.
        val jsonCodeString = data.getQueryParameter("code") ?: return finish()
        if (jsonCodeString.isEmpty()) return finish()

        try {
            // Malformed JSON throws here and is handled by the catch below, which opens the main
            // screen.
            val code: Code? =
                GsonBuilder().create().fromJson(jsonCodeString, Code::class.java)

            "direct input - decrypted jsonCodeString > $jsonCodeString".logD()
            "direct input - code > $code".logD()

            if (code != null) {
                "onewallet://input?code=$jsonCodeString".logD()
                lifecycleScope.launch(Dispatchers.IO) {
                    // Looks up saved cards with the same code value on the IO dispatcher and takes
                    // the first match, if any.
                    val existsCode = AppDatabase.instance.value.codeDao().findByCode(code.code).firstOrNull()
                    // A saved card with this number opens with the link's data; its row changes
                    // only when the user saves it there.
                    if (existsCode != null) {
                        // Copying the saved card's id makes the main screen treat the link's data
                        // as that existing card.
                        code.id = existsCode.id
                    }

                    // Starting the activity and finishing must run on the main thread, so the
                    // coroutine switches back for them.
                    withContext(Dispatchers.Main.immediate) {
                        startActivity(MainActivity.createIntent(applicationContext, code))
                        finish()
                    }
                }
            } else {
                "Failed to parse code from JSON for direct input".logD()
                openMainScreen()
                finish()
            }
        } catch (e: Exception) {
            "Error processing direct input code: $e".logD()
            FirebaseCrashlytics.getInstance().recordException(e)
            openMainScreen()
            finish()
        }
    }

    fun routeIntent() {
        // getAndSet returns the old value, so only the first call sees false and routes; every
        // later call returns here.
        if (isRouted.getAndSet(true)) return

        val action = intent?.action
        val uri = intent?.data
        "action > $action".logD()
        "uri > $uri".logD()

        when (action) {
            Intent.ACTION_SEND -> {
                // Shared plain text becomes a card code; shared images are decoded below.
                if ("text/plain" == intent.type) {
                    handleSendText()
                    return
                }
                if (intent.type?.startsWith("image/") == true) {
                    // The stream extra counts only when it is a Uri; anything else, or no extra,
                    // opens the main screen.
                    val imageUri = intent.getParcelableExtra<Parcelable?>(Intent.EXTRA_STREAM) as? Uri
                    imageUri ?: run {
                        openMainScreen()
                        finish()
                        return
                    }

                    var absolutePath = ""
                    try {
                        // Tries to read the file path from the provider's _data column; an
                        // exception or an empty cursor leaves absolutePath empty.
                        val cursor = applicationContext.contentResolver.query(imageUri, null, null, null, null)
                        if (cursor != null) cursor.use {
                            if (cursor.moveToNext()) {
                                absolutePath = cursor.getString(cursor.getColumnIndex("_data"))
                            }
                        }
                    } catch (e: Exception) {
                    }

                    lifecycleScope.launch {
                        runCatching {
                            // Without a readable path the image is saved first, and its path is
                            // used for decoding.
                            if (absolutePath.isEmpty()) absolutePath = saveImage(imageUri, "shared").orEmpty()
                            val result = handleSendImage(absolutePath)
                            "code > $result".logD()
                            val code = Code()
                            if (result != null) {
                                val (text, format) = result
                                if (text != null) {
                                    code.code = text.replace(" ", "")
                                }
                                if (format != null) {
                                    code.codeType = format.name
                                }
                            }
                            // The upload runs on the IO dispatcher and is named after the current
                            // time in milliseconds; a null result leaves ImageUrl unset.
                            val imageUrl = withContext(Dispatchers.IO) {
                                uploadResizedImage(imageUri, System.currentTimeMillis().toString())
                            }
                            if (imageUrl != null) {
                                code.ImageUrl = imageUrl
                            }
                            val intent = MainActivity.createIntent(applicationContext, code)
                            startActivity(intent)
                            intent
                        }.onFailure {
                            // Any failure in decoding, uploading or starting MainActivity is
                            // recorded and the main screen opens instead.
                            FirebaseCrashlytics.getInstance().recordException(it)
                            openMainScreen()
                        }
                        "finish".logD()
                        // finish runs after both success and failure, once the coroutine has done
                        // its work.
                        finish()
                    }
                }
                return
            }

            Intent.ACTION_PROCESS_TEXT -> {
                val text = getIntent()
                    .getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)
                // Selected text is used as the code unchanged, without the space stripping applied
                // to shared text.
                val code = Code().apply { this.code = text.toString() }
                val intent = Intent(applicationContext, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("key_action", "action_detail")
                    putExtra("key_code", code)
                }
                startActivity(intent)
                finish()
                return
            }

            Intent.ACTION_VIEW -> {
                // handleViewUri finishes the activity itself on each path that needs it, so this
                // branch returns without finishing.
                handleViewUri(uri)
                return
            }
        }

        // Any other action, including a plain launcher start, opens the main screen.
        openMainScreen()
        finish()
    }

    private fun handleSendText() {
        "handleSendText".logD()
        // Without EXTRA_TEXT the activity finishes and no screen opens.
        val data = intent.getStringExtra(Intent.EXTRA_TEXT)
            ?: run {
                finish()
                return
            }
        val code = Code()
        // Spaces are stripped, so "12 34" becomes "1234"; empty text leaves the code field as
        // constructed.
        if (data.isNotEmpty()) {
            code.code = data.replace(" ", "")
        }
        startActivity(
            Intent(applicationContext, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("key_action", "action_detail")
                putExtra("key_code", code)
            }
        )
        finish()
    }

    fun handleViewUri(uri: Uri?) {
        try {
            if (uri == null) return
            val scheme = uri.scheme
            val host = uri.host
            val path = uri.path
            "scheme > $scheme".logD()
            "host > $host".logD()

            // The app's own scheme is sorted by host, content and file URIs go to pkpass or image
            // import, web links are sorted by host, and any other scheme opens the main screen.
            when (scheme) {
                "onewallet" -> {
                    when (host) {
                        "home" -> openMainWithAction(uri)
                        "go" -> handleTargetLink(uri)
                        "detail", "share" -> {
                            try {
                                val jsonCodeString: String =
                                    uri.getQueryParameter("code") ?: run {
                                        "Failed to decrypt detail/share code".logD()
                                        openMainScreen()
                                        return
                                    }

                                // The code parameter is parsed as JSON into a Code; a parse
                                // exception lands in the catch below.
                                val code: Code? = GsonBuilder().create().fromJson(jsonCodeString, Code::class.java)
                                if (code != null) {
                                    val intent = Intent(
                                        applicationContext,
                                        MainActivity::class.java
                                    ).apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        putExtra("key_action", "action_detail")
                                        putExtra("key_code", code)
                                    }
                                    startActivity(intent)
                                } else {
                                    "Failed to parse code from JSON for detail/share".logD()
                                    openMainScreen()
                                }
                            } catch (e: Exception) {
                                "Error decrypting detail/share code: $e".logD()
                                FirebaseCrashlytics.getInstance().recordException(e)
                                openMainScreen()
                            }
                        }
                        "input" -> return handleDirectInput(uri)
                        else -> openMainScreen()
                    }
                    // Every host handled above finishes here, except input, which returns earlier
                    // because handleDirectInput finishes on its own, possibly after its database
                    // lookup.
                    finish()
                }

                "content", "file" -> if (intent.type == "application/pkpass") lifecycleScope.launch { SplashStartLambda(this@SplashActivity) } else doImportAndCheckPermission()

                "http", "https" -> {
                    // Two link hosts are resolved through Firestore documents; every other web
                    // host is treated as an image import.
                    when (host) {
                        "links.cardapp.example" -> {
                            if (!path.isNullOrEmpty()) {
                                // The document id is the path without its leading slash, so "/abc"
                                // becomes "abc".
                                val documentId = path.removePrefix("/")
                                if (documentId.isNotEmpty()) {
                                    // Fetches the document from the links collection;
                                    // DocumentResultHandler and InputDocumentErrorListener receive
                                    // this activity and continue the launch.
                                    FirebaseFirestore.getInstance()
                                        .collection("links")
                                        .document(documentId)
                                        .get()
                                        .addOnSuccessListener(
                                            DocumentResultHandler(this, documentId, 0)::invoke
                                        )
                                        .addOnFailureListener(
                                            InputDocumentErrorListener(this)
                                        )
                                }
                            }
                            // The activity stays open here while the Firestore request is pending,
                            // and the handlers act on the result.
                            return
                        }

                        "link.cardapp.example" -> {
                            if (!path.isNullOrEmpty()) {
                                val documentId = path.removePrefix("/")
                                if (documentId.isNotEmpty()) {
                                    // Fetches the document from the _flowlinks_ collection and
                                    // lets RedirectUrlHandler act on it.
                                    FirebaseFirestore.getInstance()
                                        .collection("_flowlinks_")
                                        .document(documentId)
                                        .get()
                                        .addOnSuccessListener(
                                            RedirectUrlHandler(this, documentId)::invoke
                                        )
                                        .addOnFailureListener(
                                            InputDocumentFailureListener(this)
                                        )
                                }
                            }
                            return
                        }
                        else -> doImportAndCheckPermission()
                    }
                }
                else -> {
                    openMainScreen()
                    finish()
                }
            }
        } catch (e: Throwable) {
            "$e".logD()
            // Any throw while handling the URI opens the main screen, finishes and is recorded.
            openMainScreen()
            finish()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Looks for a link that was opened before the app was installed: a stored deferred link, then the pending links. */
    suspend fun checkPendingLinksIfNeeded(fcmToken: String?) {
        // The pending links task starts only after the deferred link task returns, and a null
        // token is passed as an empty string.
        DeferredDeepLinkTask(this).run()
        PendingLinksCheckTask(this, fcmToken.orEmpty()).run()
    }

    /**
     * Starts MainActivity with an empty action and no code; callers decide themselves whether to
     * finish.
     */
    fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("key_action", "")
            putExtra("key_code", null as Parcelable?)
            // This assignment replaces the earlier flags, so the intent carries both NEW_TASK and
            // CLEAR_TOP.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

}
