/*
 * Shows one saved or new Code as a card and as an edit form, fed by the "key_code" and
 * "key_action" extras. onCreate wires click handlers and observers to CodeInputViewModel, whose
 * LiveData streams drive the card, the edit form and navigation, while user input flows back
 * through its input methods. Images and codes arrive through several launchers (photo picker, ML
 * Kit document scanner, ZXing scanner, uCrop, PDF chooser, location picker) and are handled in
 * onActivityResult or the registered result callbacks. pendingImageSlot is shared state that must
 * be set before an image flow starts, because the result handlers and OriginImageSaver read it to
 * route the image. finish is overridden so that in edit mode it only leaves edit mode, which is
 * why some paths call super.finish directly.
 */
package com.calsatec.onewallet.ui.detail

import actions.SystemBarInsetsListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.code.dao.AppPreference
import app.detail.callbacks.AppBarNoDragCallback
import app.detail.callbacks.BackPressClickListener
import app.detail.callbacks.CancelClickAction
import app.detail.callbacks.CardUiStateHandler
import app.detail.callbacks.CategoryPickerObserver
import app.detail.callbacks.CategoryViewModelFactoryProvider
import app.detail.callbacks.CodeClickListener
import app.detail.callbacks.CopyCodeLongClickAction
import app.detail.callbacks.DetailLayoutInitializer
import app.detail.callbacks.DetailViewBinder
import app.detail.callbacks.EditClickAction
import app.detail.callbacks.EditFormHideRunnable
import app.detail.callbacks.EditUiStateObserver
import app.detail.callbacks.ExpendCodeLauncher
import app.detail.callbacks.FavoriteClickAction
import app.detail.callbacks.HeaderLogoClickListener
import app.detail.callbacks.IndexCallbackHolder
import app.detail.callbacks.InterstitialLoadCallback
import app.detail.callbacks.LocationUpdateCallback
import app.detail.callbacks.PageChangeListener
import app.detail.callbacks.PdfImporter
import app.detail.callbacks.SaveClickAction
import app.detail.callbacks.ShareLinkClickListener
import app.detail.callbacks.ShowKeyboardRunnable
import app.detail.callbacks.TabIconStrategy
import app.settings.backup.BackupMenuAction
import app.settings.backup.DetailActionHandler
import app.suggest.CardActionHandler
import app.ui.util.AnalyticsLogger
import app.ui.util.BarcodeFormatFilter
import app.ui.util.gone
import app.ui.util.invisible
import app.ui.util.markPromptShown
import app.ui.util.setDebouncedClickListener
import app.ui.util.visible
import base.ActivityHost
import com.adevinta.leku.LocationPickerActivity
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.zxing.integration.android.IntentIntegrator
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel
import com.calsatec.onewallet.domain.viewmodel.TimeZoneMapping
import com.calsatec.onewallet.ui.scanner.CodeScannerActivity
import com.calsatec.onewallet.widget.GoogleNativeAdView
import com.yalantis.ucrop.UCrop
import databinding.ActivityDetailBinding
import databinding.DetailEditBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class DetailActivity : ActivityHost(), EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreate before anything else reads it; contentBinding inflates lazily into
     * binding.footerFrame, so touching contentBinding before this is assigned throws.
     */
    lateinit var binding: ActivityDetailBinding

    /**
     * Public so helper classes such as BarcodeScanHandler and OriginImageSaver can push input into
     * the same view model this activity observes.
     */
    val codeInputViewModel by viewModels<CodeInputViewModel>()
    /**
     * Created through the factory from CategoryViewModelFactoryProvider; its uiStatus is observed
     * in onCreate by CategoryPickerObserver.
     */
    val categoryViewModel by viewModels<CategoryViewModel>(factoryProducer = CategoryViewModelFactoryProvider())
    /** The edit form, inflated into the screen's footer frame. */
    val contentBinding by lazy { DetailEditBinding.inflate(layoutInflater, binding.footerFrame, true) }
    /**
     * Read once from the "key_code" extra on first access; when the extra is missing or null, a
     * blank Code with a null id is used instead, and that null id is what marks the screen as a
     * new code.
     */
    private val code by lazy {
        intent.getParcelableExtra<Code>("key_code") ?: Code(id = null)
    }

    /**
     * Changed only by setEditMode; finish reads it to choose between leaving edit mode and closing
     * the screen.
     */
    var isEditMode = false

    // Image slot the next picked or scanned image goes to (0 front, 1 back)
    var pendingImageSlot: Int = 1

    /**
     * True when the intent's code has no id; it gates analytics, brightness handling, the
     * interstitial load, starting in edit mode, and how handleNavigation and finishCancelled close
     * the screen.
     */
    var isNewCode = false
    var interstitialAd: InterstitialAd? = null

    /**
     * Photo picker result, routed by pendingImageSlot: -1 (set by openGalleryPicker) decodes a
     * barcode from the image, while 0 or 1 (set by the front and back menus) crops it for that
     * image slot. A cancelled pick yields a null uri, which both targets ignore.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (pendingImageSlot == -1) {
            readCodeFromImage(uri)
        } else {
            startImageCrop(uri, pendingImageSlot)
        }
    }

    /**
     * Only an OK result with a first page image is used, and that image is saved through
     * OriginImageSaver into the slot startDocumentScan stored in pendingImageSlot; cancelled scans
     * change nothing.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val imageUri = GmsDocumentScanningResult.fromActivityResultIntent(result.data)?.pages?.firstOrNull()?.imageUri
            if (imageUri != null) {
                lifecycleScope.launch { OriginImageSaver(this@DetailActivity, imageUri).run() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Draw behind system bars (API 30+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Transparent bars are set on every API level here; below API 30 the else branch further
        // down replaces them with opaque colorSystemBars, since content there is not drawn behind
        // the bars.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.apply {
            // Light appearance makes the system draw dark status and navigation bar icons.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Paired with the API 30+ edge-to-edge call above; on those levels
            // SystemBarInsetsListener receives the bar insets on the root view.
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, SystemBarInsetsListener(this))
        } else {
            @Suppress("DEPRECATION")
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorSystemBars)
            @Suppress("DEPRECATION")
            window.navigationBarColor = ContextCompat.getColor(this, R.color.colorSystemBars)
        }

        // These names must equal the transition names used by the screen that launches this one,
        // or the shared-element animation for the card, logo, subtitle and title does not match
        // up.
        ViewCompat.setTransitionName(binding.cardView, "card_view")
        ViewCompat.setTransitionName(binding.logoImage, "logo_image")
        ViewCompat.setTransitionName(binding.txtSubtitle, "txt_subtitle")
        ViewCompat.setTransitionName(binding.txtTitle, "txt_title")

        // The enter transition does not run until supportStartPostponedEnterTransition is called
        // for this activity.
        supportPostponeEnterTransition()

        binding.ivExit.setDebouncedClickListener(BackPressClickListener(this))

        // The no-drag callback is installed only when the app bar sits in a CoordinatorLayout;
        // with any other layout params the default behaviour stays.
        val appBarLayoutParams = (binding.appBar.layoutParams as? CoordinatorLayout.LayoutParams)
        if (appBarLayoutParams != null) {
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(AppBarNoDragCallback())
            appBarLayoutParams.behavior = behavior
        }

        binding.logoImage.setDebouncedClickListener(HeaderLogoClickListener(this))
        binding.txtCodeNumber.setOnLongClickListener(CopyCodeLongClickAction(this))

        binding.txtCodeNumber.setOnClickListener(CodeClickListener(this))

        binding.actionSave.setDebouncedClickListener(SaveClickAction(this))
        binding.actionCancel.setDebouncedClickListener(CancelClickAction(this))
        // A new BackupMenuAction with 2 is built on each click and invoked with the clicked view.
        binding.actionBottomMore.setDebouncedClickListener { BackupMenuAction(this, 2).invoke(it) }
        binding.actionBottomEdit.setDebouncedClickListener(EditClickAction(this))
        // A code with deleted == 1 has its more and edit actions hidden, while favourite and share
        // stay.
        if (code.deleted == 1) {
            binding.actionBottomMore.invisible()
            binding.actionBottomEdit.invisible()
        }
        binding.actionBottomFavorite.setDebouncedClickListener(FavoriteClickAction(this))
        binding.actionBottomShare.setDebouncedClickListener(ShareLinkClickListener(this))

        binding.iconMore.setDebouncedClickListener(CardActionHandler(1, this))

        // Setup ViewPager2 + TabLayout
        val listener = ExpendCodeLauncher(this@DetailActivity)
        // The pager adapter wraps ExpendCodeLauncher; its items start unset and are replaced later
        // by updateCodeTypeTabs, and TabIconStrategy supplies the tab icons through the mediator
        // below.
        binding.viewPager.adapter = IndexCallbackHolder(listener)
        binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this@DetailActivity))

        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabIconStrategy(this@DetailActivity)).attach()

        // Every stream is observed with this activity as lifecycle owner, so updates arrive only
        // while it is at least started and stop at destroy; navigation and the init streams go
        // through LiveDataObserver wrappers.
        codeInputViewModel.run {
            categoryViewModel.uiStatus.observe(this@DetailActivity, CategoryPickerObserver(this@DetailActivity))
            updateEditUI.observe(this@DetailActivity, EditUiStateObserver(this@DetailActivity)) // update ui
            navigation.observe(this@DetailActivity, LiveDataObserver(::handleNavigation)) // navigation
            initEditView.observe(this@DetailActivity, LiveDataObserver(DetailViewBinder(this@DetailActivity)))
            updateCardUI.observe(this@DetailActivity, LiveDataObserver(CardUiStateHandler(this@DetailActivity)))
        }

        isNewCode = (code.id == null)

        if (!isNewCode) {
            // Logged only for existing codes; any Throwable from building the bundle or logging is
            // dropped, so analytics never stops the screen from opening.
            try {
                AppApplication.INSTANCE.getAnalytics().logEvent("DETAIL",
                    Bundle().apply {
                        putString("title", code.title)
                        putString("sub_title", code.subtitle)
                        putString("category", code.category)
                        putString("code_type", code.codeType)
                        putString("qr_type", code.qrType)
                        putString("wallet_type", code.walletType.toString())
                        putString("country", TimeZoneMapping.getDefault().country)
                    }
                )
            } catch (e: Throwable) {
            }
        }

        // Runs for new and existing codes alike; for new codes setEditMode at the end of onCreate
        // then switches to the edit form.
        codeInputViewModel.initCode(code)
        codeInputViewModel.initCardView()

        // if screen type
        if (!isNewCode) {
            // With the filter_screen_type preference on, the original window brightness is stored
            // in cardView.tag before being raised to 0.9, and the screen is kept on;
            // restoreScreenBrightness later puts the stored value back. The tag == null check
            // keeps a second pass from saving 0.9 over the original. Example: a window at the
            // system default of -1f stores -1f in the tag, shows 0.9, and later returns to -1f.
            val hasScreenType = AppPreference.getInstance(applicationContext).getBoolean(getString(R.string.filter_screen_type), false)
            if (hasScreenType) {
                if (binding.cardView.tag == null) {
                    val windowAttributes = window.attributes
                    windowAttributes?.let {
                        binding.cardView.tag = it.screenBrightness
                        it.screenBrightness = 0.9f
                        window.attributes = it
                    }
                    binding.cardView.keepScreenOn = true
                }
            } else {
                // With the preference off, any brightness saved earlier is put back; when nothing
                // was saved this does nothing.
                restoreScreenBrightness()
            }
        }

        // The native ad view is added only when markPromptShown returns false and the remote flag
        // new_detail_ad is on; the inflated layout must contain native_ad_view and have a
        // FrameLayout root, otherwise this throws.
        if (!markPromptShown(this) && FirebaseRemoteConfig.getInstance().getBoolean("new_detail_ad")) {
            val adView = layoutInflater.inflate(R.layout.widget_ad_small_view, null, false)
            if (ViewBindings.findChildViewById<GoogleNativeAdView>(adView, R.id.native_ad_view) == null) {
                throw NullPointerException("Missing required view with ID: " + adView.resources.getResourceName(R.id.native_ad_view))
            }
            binding.adContainer.addView(adView as FrameLayout)
        }

        // The interstitial load runs only for new codes, under the same markPromptShown check plus
        // the new_detail_full_ad flag; the load result goes to InterstitialLoadCallback.
        if (isNewCode && !markPromptShown(this) && FirebaseRemoteConfig.getInstance().getBoolean("new_detail_full_ad")) {
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", AdRequest.Builder().build(),
                InterstitialLoadCallback(this))
        }

        // if not saved instance state
        val firstTime = savedInstanceState == null
        // firstTime is false after recreation, such as a rotation, so the initial action does not
        // open a second scanner or picker; the action itself may be null or empty.
        val action = intent.getStringExtra("key_action")

        if (isNewCode) {
            // New codes open straight into edit mode, and the initial action is the callback
            // handed to DetailLayoutInitializer.
            setEditMode(true) { handleInitialAction(firstTime, action) }
        }
    }

    /**
     * handleNavigation
     */
    private fun handleNavigation(event: CodeInputViewModel.Navigation) {
        when (event) {
            is CodeInputViewModel.Navigation.CloneCode -> {
                // The clone opens as a fresh DetailActivity with an empty action, so
                // handleInitialAction does nothing there; the following finish is the overridden
                // one, which closes this screen only when it is not in edit mode.
                val registered = event.code
                startActivity(
                    Intent(this, DetailActivity::class.java).apply {
                        putExtra("key_code", registered)
                        putExtra("key_action", "")
                    }
                )
                finish()
            }
            is CodeInputViewModel.Navigation.StartExpendCode -> {
                startActivity(
                    Intent(applicationContext, CodeExpendActivity::class.java).apply {
                        putExtra("key_code", event.code)
                        // isBarcode travels to CodeExpendActivity as "key_format".
                        putExtra("key_format", event.isBarcode)
                    }
                )
            }
            is CodeInputViewModel.Navigation.GoInfoDetail -> {
                startActivity(
                    Intent(applicationContext, TextDetailActivity::class.java).apply {
                        putExtra("key_code", event.code)
                    }
                )
            }
            is CodeInputViewModel.Navigation.ArchiveSucceed -> {
                Toast.makeText(this, getString(R.string.toast_success_archive), Toast.LENGTH_SHORT).show()
            }
            is CodeInputViewModel.Navigation.Finish -> {
                // New codes close through super.finish, skipping both the edit-mode check and the
                // slide-out animation; existing codes go through the overridden finish.
                if (isNewCode) {
                    super.finish()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * handleInitialAction
     */
    private fun handleInitialAction(firstTime: Boolean, action: String?) {
        // Runs only on the first creation with a non-empty action; any other action string,
        // including the empty one a clone gets, does nothing.
        if (firstTime && !action.isNullOrEmpty()) {
            when (action) {
                "action_new_camera" -> startScanner()
                "action_new_gallery" -> openGalleryPicker()
                "action_new_input_type" -> showInputTypeDialog()
            }
        }
    }

    /**
     * setEditMode
     */
    fun setEditMode(isEditMode: Boolean, callback: (() -> Unit)?) {
        // Entering edit mode restores normal brightness. Leaving it re-expands the app bar and
        // rebuilds the card view.
        this.isEditMode = isEditMode
        if (isEditMode) {
            binding.ivExit.gone()
            restoreScreenBrightness()

            // The form is made visible and initEditView(true) is sent before the starter runs; the
            // callback is used only on this branch and is ignored when leaving edit mode.
            val starter = DetailLayoutInitializer(this, callback)
            contentBinding.root.visible()
            codeInputViewModel.initEditView(true)
            starter.invoke()
            binding.scrollView.smoothScrollTo(0, 0)
        } else {
            binding.ivExit.visible()
            binding.appBar.setExpanded(true)
            binding.bottomAction.visible()

            // The bottom edit bar disappears at once, while the form itself is hidden 500 ms later
            // by EditFormHideRunnable.
            binding.containerEditBottom.gone()
            binding.adContainer.visible()

            binding.containerEditBottom.postDelayed(EditFormHideRunnable(this), 500)
            codeInputViewModel.initCardView()
        }
    }

    /**
     * onGeofenceClick
     */
    fun onGeofenceClick(view: View) {
        // Delegates to the permission-guarded method; the View argument is not used.
        startGeofenceEdit()
    }

    /**
     * startGeofenceEdit
     */
    @AfterPermissionGranted(3)
    private fun startGeofenceEdit() {
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        // Request code 3 ties this method to @AfterPermissionGranted(3), so EasyPermissions calls
        // it again once both location permissions are granted and the picker then opens; its
        // result returns with request code 770.
        if (EasyPermissions.hasPermissions(this, permission, android.Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Any failure reading the stored location yields null, and the picker then opens
            // without a preset point.
            val latLng = try {
                codeInputViewModel.inputCode.location?.first
            } catch (ignored: Throwable) {
                null
            }
            startActivityForResult(LocationPickerActivity.Builder(this)
                .withDefaultLocaleSearchZone()
                .withSatelliteViewHidden()
                .withLocation(latLng)
                .build(), 770)
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.msg_permission_location_w),
                3,
                permission, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * onImageSourceSelected
     */
    fun onImageSourceSelected(dialog: MaterialDialog, index: Int, text: CharSequence) {
        // Dismiss failures are swallowed so the chosen action still runs. Index order follows
        // R.array.code_inputs from showInputTypeDialog: 0 scanner, 1 gallery decode, 2 PDF, 3
        // keyboard after 500 ms; any other index does nothing.
        runCatching { dialog.dismiss() }
        when (index) {
            0 -> startScanner()
            1 -> openGalleryPicker()
            2 -> openPdfPicker()
            3 -> { contentBinding.inputContainer.postDelayed(ShowKeyboardRunnable(this), 500) }
        }
    }

    /**
     * onFrontCameraSelected
     */
    fun onFrontCameraSelected(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }
        when (index) {
            0 -> startCameraCaptureFront()
            // Slot 0 makes galleryLauncher crop the picked image for the front slot instead of
            // decoding a barcode from it.
            1 -> { pendingImageSlot = 0; galleryLauncher.launch(PickVisualMediaRequest()) }
        }
    }

    /**
     * onBackCameraSelected
     */
    fun onBackCameraSelected(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }
        when (index) {
            0 -> startCameraCaptureBack()
            // Slot 1 sends the picked image to the back-image crop.
            1 -> { pendingImageSlot = 1; galleryLauncher.launch(PickVisualMediaRequest()) }
        }
    }

    /**
     * startCameraCaptureBack
     */
    @AfterPermissionGranted(7)
    private fun startCameraCaptureBack() {
        // Request code 7 lets @AfterPermissionGranted rerun this back-side method after the camera
        // grant, so the scan starts with slot 1.
        val permission = android.Manifest.permission.CAMERA
        if (EasyPermissions.hasPermissions(this, permission)) {
            startDocumentScan(1)
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_permission_camera_w), 7, permission)
        }
    }

    /**
     * startCameraCaptureFront
     */
    @AfterPermissionGranted(6)
    private fun startCameraCaptureFront() {
        // Same as the back capture, with request code 6 and slot 0.
        val permission = android.Manifest.permission.CAMERA
        if (EasyPermissions.hasPermissions(this, permission)) {
            startDocumentScan(0)
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.msg_permission_camera_w), 6, permission)
        }
    }

    /**
     * startDocumentScan
     */
    fun startDocumentScan(slot: Int) {
        // The slot is stored before the scanner opens, because cameraLauncher and OriginImageSaver
        // read it only when the scan comes back.
        pendingImageSlot = slot

        // One JPEG page in full scanner mode, with gallery import allowed inside the scanner;
        // cameraLauncher reads only that first page.
        val options = GmsDocumentScannerOptions.Builder()
            .setGalleryImportAllowed(true)
            .setPageLimit(1)
            .setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_JPEG)
            .setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
            .build()

        val scanner = GmsDocumentScanning.getClient(options)
        // If the scan intent cannot be obtained, a message says the camera could not open.
        scanner.getStartScanIntent(this)
            .addOnSuccessListener { intentSender ->
                cameraLauncher.launch(IntentSenderRequest.Builder(intentSender).build())
            }
            .addOnFailureListener { Toast.makeText(this, R.string.msg_scanner_failed, Toast.LENGTH_SHORT).show() }
    }

    /**
     * startScanner
     */
    @AfterPermissionGranted(1)
    private fun startScanner() {
        val permission = android.Manifest.permission.CAMERA
        // Request code 1 matches @AfterPermissionGranted(1), so granting the camera reruns this
        // method and starts scanning. IntentIntegrator opens CodeScannerActivity for all ZXing
        // formats and passes the card's colour, title and logo URL as extras; the result is read
        // by IntentIntegrator.parseActivityResult in onActivityResult.
        if (EasyPermissions.hasPermissions(this, permission)) {
            IntentIntegrator(this)
                .setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
                .setOrientationLocked(true)
                .setBeepEnabled(false)
                .setCaptureActivity(CodeScannerActivity::class.java)
                .addExtra("key_color", codeInputViewModel.inputCode.backgroundColor)
                .addExtra("key_title", codeInputViewModel.inputCode.title)
                .addExtra("key_logo_url", codeInputViewModel.inputCode.logoUrl)
                .initiateScan()
        } else {
            EasyPermissions.requestPermissions(this,
                getString(R.string.msg_permission_camera_n),
                1, permission)
        }
    }

    /**
     * openGalleryPicker
     */
    fun openGalleryPicker() {
        // -1 tells galleryLauncher to decode a barcode from the picked image rather than crop it.
        pendingImageSlot = -1
        galleryLauncher.launch(PickVisualMediaRequest())
    }

    /**
     * openPdfPicker
     */
    fun openPdfPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // The chooser result returns with request code 129, where onActivityResult hands the PDF
        // to PdfImporter.
        startActivityForResult(Intent.createChooser(intent, "PDF"), 129)
    }

    /**
     * startImageCrop
     */
    fun startImageCrop(uri: Uri?, slot: Int) {
        // A null uri, such as one from a cancelled pick, does nothing.
        if (uri == null) return
        // The current time in the file name gives each crop its own cache file, so an earlier crop
        // is not overwritten.
        val destUri = Uri.fromFile(File(cacheDir, "crop_${System.currentTimeMillis()}"))
        val options = UCrop.Options().apply {
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(60)
        }
        // The slot is set before uCrop starts, because the UCrop.REQUEST_CROP branch of
        // onActivityResult saves the output through OriginImageSaver, which reads it.
        pendingImageSlot = slot
        // Output is capped at 1200×1200 and written as PNG.
        UCrop.of(uri, destUri)
            .withMaxResultSize(1200, 1200)
            .withOptions(options)
            .start(this)
    }

    /**
     * readCodeFromImage
     */
    fun readCodeFromImage(uri: Uri?) {
        if (uri != null) {
            // Opening the stream and decoding run on the IO dispatcher; use closes the stream
            // after decoding.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                    // An image that cannot be decoded yields a null bitmap, and nothing happens.
                    if (bitmap != null) {
                        val (first, second) = BarcodeFormatFilter.decodeBitmap(bitmap)
                        // BarcodeScanHandler runs on the main dispatcher, where it calls the view
                        // model's input methods.
                        lifecycleScope.launch(Dispatchers.Main.immediate) {
                            BarcodeScanHandler(first, second, this@DetailActivity).run()
                        }
                    }
                } catch (e: Exception) {
                    // Failures are only reported to Crashlytics; the user sees no message.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }

    /**
     * apply design
     */
    private fun applyDesign(appLink: String?) {
        // A null link becomes an empty string before it reaches the view model.
        codeInputViewModel.inputAppLink(appLink ?: "")
    }

    fun getIntentCode(): Code {
        // Returns the Code from the launch intent, or the blank one, as read once by the lazy
        // property.
        return code
    }

    /**
     * showInputTypeDialog
     */
    fun showInputTypeDialog() {
        // The array order fixes the index that onImageSourceSelected receives, so reordering
        // R.array.code_inputs changes which action each row starts.
        val items = resources.getStringArray(R.array.code_inputs).map { it.toString() }
        val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
        dialog.lifecycleOwner(this)
        dialog.title(R.string.title_choose_type)
        dialog.listItems(items = items, selection = { d, index, text ->
            onImageSourceSelected(d, index, text)
        })
        dialog.negativeButton(R.string.title_cancel)
        dialog.show()
    }

    /**
     * Offers the app settings when a permission is permanently denied.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Acts only on permanently denied permissions. Request codes 1, 6 and 7 show the camera
        // text, 3 the location text, and every other code the gallery text.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val message = if (requestCode == 1 || requestCode == 6 || requestCode == 7) {
                R.string.msg_permission_camera_w
            } else if (requestCode == 3) {
                R.string.msg_permission_location_w
            } else {
                R.string.msg_permission_gallery
            }
            val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
            dialog.lifecycleOwner(this)
            dialog.title(R.string.agree_settings)
            dialog.message(message)
            // The settings button hands off to DetailActionHandler with 1.
            dialog.positiveButton(R.string.agree_settings, click = DetailActionHandler(this, 1))
            dialog.negativeButton(R.string.title_cancel)
            dialog.show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * onRequestPermissionsResult
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted reruns and
        // onPermissionsDenied; without it a granted request would not resume.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each block below checks its own request or result code, so one result passes through all
        // of them in order.
        super.onActivityResult(requestCode, resultCode, data)

        // parseActivityResult returns non-null only for the ZXing scanner's own request code, and
        // a cancelled scan has null contents and is skipped. One-dimensional formats set the code
        // type and all others the QR type, and the scanned text then becomes the code number.
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult != null && scanResult.contents != null) {
            val formatName = scanResult.formatName
            if (BarcodeFormatFilter.isOneDimensional(formatName)) {
                codeInputViewModel.inputCodeType(scanResult.formatName)
            } else {
                codeInputViewModel.inputQRType(scanResult.formatName)
            }
            codeInputViewModel.inputCodeNumberForReadCode(scanResult.contents)
        }

        // A result code of 36865 from any request reads Intent.EXTRA_INDEX: 0 opens the keyboard
        // after 500 ms, 1 the gallery decode and 2 the PDF picker; a missing index becomes -1 and
        // does nothing.
        if (resultCode == 36865) {
            val index = data?.getIntExtra(Intent.EXTRA_INDEX, -1) ?: -1
            when (index) {
                0 -> contentBinding.inputContainer.postDelayed(ShowKeyboardRunnable(this), 500)

                // gallery
                1 -> openGalleryPicker()

                // pdf
                2 -> openPdfPicker()
            }
        }

        // Request 770 comes from startGeofenceEdit and is applied whenever data is present,
        // whatever the result code; missing extras become 0.0 and an empty address.
        if (requestCode == 770) {
            // Edit mode — pick location
            if (data != null) {
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                val address = data.getStringExtra("location_address") ?: ""

                codeInputViewModel.inputLocation(LatLng(latitude, longitude), address)
                AnalyticsLogger.logEvent("DETAIL_LOCATION", "edit")
            }
        } else if (requestCode == 771) {
            // View mode
            if (data != null) {
                val latitude = data.getDoubleExtra("latitude", 0.0)
                val longitude = data.getDoubleExtra("longitude", 0.0)
                val address = data.getStringExtra("location_address") ?: ""
                AnalyticsLogger.logEvent("DETAIL_LOCATION", "view")

                // The confirmation dialog appears only when both coordinates are non-zero, so a
                // result with latitude or longitude exactly 0.0, including missing extras, shows
                // nothing; LocationUpdateCallback receives the values if the user applies them.
                if (latitude != 0.0 && longitude != 0.0) {
                    val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
                    dialog.lifecycleOwner(this)
                    dialog.title(R.string.title_access_map)
                    dialog.message(text = getString(R.string.msg_access_map) + "\n\n(" + address + ")")
                    dialog.positiveButton(R.string.action_apply,
                        click = LocationUpdateCallback(this, latitude, longitude, address))
                    dialog.negativeButton(R.string.action_edits)
                    dialog.show()
                }
            }
        }

        // Everything from here on needs RESULT_OK, so a cancelled child activity changes nothing
        // below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // add template
                112 -> {
                    if (data != null) {
                        val template = data.getParcelableExtra<Code>("key_code")
                        // Only the title, background colour and logo are copied from the template;
                        // a missing template does nothing.
                        if (template != null) {
                            codeInputViewModel.run {
                                inputTitle(template.title)
                                inputBackgroundColor(template.backgroundColor)
                                // suggestColor = false, so the logo does not replace the background
                                // color just taken from the template.
                                inputImageUrl(template.logoUrl, suggestColor = false)
                            }
                        }
                    }
                }

                // CropImage result
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        val resultUri = UCrop.getOutput(data)
                        resultUri?.let {
                            // The cropped file is saved into the slot stored by startImageCrop.
                            lifecycleScope.launch { OriginImageSaver(this@DetailActivity, it).run() }
                        }
                    }
                }

                // Gallery pick result (UCrop)
                272 -> {
                    if (data != null) {
                        // Request 272 crops for slot 0 and request 273 for slot 1.
                        startImageCrop(data.data, 0)
                    }
                }

                273 -> {
                    if (data != null) {
                        startImageCrop(data.data, 1)
                    }
                }

                // read a code from an image
                128 -> {
                    if (data != null) {
                        // Request 128 decodes a barcode from the returned image.
                        readCodeFromImage(data.data)
                    }
                }

                // picked pdf
                129 -> {
                    if (data != null) {
                        // resetIgnoreFlagAfterDelay is called before the import; PdfImporter then
                        // runs on the IO dispatcher with the returned URI.
                        AppApplication.INSTANCE.resetIgnoreFlagAfterDelay()
                        val url = data.data
                        if (url != null) {
                            lifecycleScope.launch(Dispatchers.IO) { PdfImporter(this@DetailActivity, url).run() }
                        }
                    }
                }

                // image url
                80 -> {
                    if (data != null) {
                        val url = data.getStringExtra("key_url")
                        // A missing "key_url" becomes an empty string.
                        codeInputViewModel.inputImageUrl(url ?: "")
                    }
                }

                // apply app design
                81 -> {
                    if (data != null) {
                        val appLink = data.getStringExtra("key_package_name")
                        applyDesign(appLink ?: "")
                    }
                }
            }
        }
    }

    /**
     * updateCodeTypeTabs
     */
    fun updateCodeTypeTabs(code: Code) {
        // A walletType of 2 gets a single page of type 2. Any other code gets pages 0 and 1 when
        // its code text is non-empty, and no pages at all when it is empty. Example: walletType 1,
        // code "123" and repTypeToPosition() 1 give [(0, code), (1, code)], and index 1 is
        // selected.
        val types = if (code.walletType == 2) {
            mutableListOf(2 to code)
        } else {
            ArrayList<Pair<Int, Code>>().apply {
                if (code.code.isNotEmpty()) {
                    add(0 to code)
                    add(1 to code)
                }
            }
        }
        (binding.viewPager.adapter as? IndexCallbackHolder)?.apply {
            // The adapter's item list is replaced wholesale and fully redrawn.
            items = types
            notifyDataSetChanged()
        }
        types.forEachIndexed { i, pair ->
            if (pair.first == code.repTypeToPosition()) {
                binding.viewPager.setCurrentItem(i, false)
            }
        }
    }

    /**
     * onBackPressed
     */
    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly; it only calls checkSave
        // on the view model.
        codeInputViewModel.checkSave()
    }

    /**
     * finish
     */
    fun finishCancelled() {
        // New codes report RESULT_CANCELED and close through super.finish, bypassing the edit-mode
        // check and the slide animation; existing codes go through the overridden finish, which
        // may only leave edit mode.
        if (isNewCode) {
            setResult(Activity.RESULT_CANCELED)
            super.finish()
        } else {
            finish()
        }
    }

    fun restoreScreenBrightness() {
        // A null tag means brightness was never raised or was already restored, so there is
        // nothing to put back.
        binding.cardView.tag ?: return
        val windowAttributes = window.attributes
        // The tag holds the Float stored by onCreate, and it is cleared only after the attributes
        // are written back.
        windowAttributes?.screenBrightness = binding.cardView.tag as Float
        if (windowAttributes != null) {
            window.attributes = windowAttributes
            binding.cardView.tag = null
        }
        binding.cardView.keepScreenOn = false
    }

    override fun finish() {
        // In edit mode finish only switches back to the card view and the activity stays open;
        // outside edit mode the screen closes with a slide animation.
        if (isEditMode) {
            setEditMode(false, null)
        } else {
            super.finish()
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right)
        }
    }

    companion object DetailIntentFactory {
        /** The card screen for [code]; [action] is one of the key_action values handleInitialAction runs, or "". */
        fun createIntent(context: Context, code: Code?, action: String) =
            Intent(context, DetailActivity::class.java).apply {
                // A null code is accepted; the activity then builds a blank Code with a null id
                // and treats the screen as a new code.
                putExtra("key_code", code)
                putExtra("key_action", action)
            }
    }
}
