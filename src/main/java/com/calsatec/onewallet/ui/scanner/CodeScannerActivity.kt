/*
 * Shows a camera barcode scanner through the ZXing CaptureManager, above a card built from the
 * title, logo URL and colour in the launching intent. onCreate inflates the view, hands the
 * barcode view to the CaptureManager, starts one decode and then renders the card. Later lifecycle
 * and permission callbacks are forwarded to that same manager. Two button handlers also end the
 * activity: selfInput returns result code 36865 with EXTRA_INDEX set to 0, and orderSelect returns
 * RESULT_OK with EXTRA_OUTPUT set to the chosen list index.
 */
package com.calsatec.onewallet.ui.scanner

import databinding.ActivityCodeScannerBinding
import app.ui.util.ColorUtils
import app.ui.util.gone
import app.ui.util.visible
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import base.ActivityHost

class CodeScannerActivity : ActivityHost(), DecoratedBarcodeView.TorchListener {
    companion object {
        /**
         * Both selfInput and the first order type send this 0 back, so callers must tell them
         * apart by result code and extra key.
         */
        const val DEFAULT_VALUE = 0
    }

    lateinit var binding: ActivityCodeScannerBinding
    /**
     * Both are assigned in onCreate, and every later callback reads them.
     */
    lateinit var capture: CaptureManager

    /**
     * Read lazily on first use in render(), from the title, logo and colour the card screen sends.
     */
    private val code: Code by lazy {
        // Missing title or logo extras become empty strings, which render() treats as no title and
        // no logo. A missing colour keeps the Code's own default backgroundColor.
        Code(title = intent.getStringExtra("key_title").orEmpty(), logoUrl = intent.getStringExtra("key_logo_url").orEmpty())
            .apply { backgroundColor = intent.getIntExtra("key_color", backgroundColor) }
    }

    /**
     * The icon shows what the next press would do, so while the torch is lit it shows the
     * flash-off image.
     */
    override fun onTorchOn() {
        binding.barcodeView.findViewById<ImageView>(R.id.btnSwitchFlash)
            .setImageResource(R.drawable.baseline_flash_off_24)
    }

    override fun onTorchOff() {
        binding.barcodeView.findViewById<ImageView>(R.id.btnSwitchFlash)
            .setImageResource(R.drawable.baseline_flash_on_24)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCodeScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.barcodeView.setTorchListener(this)

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.barcodeView.findViewById<View>(R.id.btnSwitchFlash).gone()
        }

        // start scanner
        capture = CaptureManager(this, binding.barcodeView)
        // The manager reads its scan settings from the launching intent and from any saved bundle.
        capture.initializeFromIntent(intent, savedInstanceState)

        // decode a single result
        capture.decode()

        // render() runs after the scanner is set up, and it is the first place the lazy code is
        // read.
        render()
    }

    private fun render() {
        binding.txtTitle.text = code.title

        if (code.title.isNotEmpty()) {
            // Uses the upper-cased first character of the title as a letter logo, so "coffee"
            // shows "C". The isNotEmpty guard keeps substring(0, 1) from throwing on an empty
            // title.
            binding.txtDefaultLogo.text = code.title.substring(0, 1).uppercase()
        } else {
            binding.txtDefaultLogo.text = ""
        }

        if (code.subtitle.isEmpty()) {
            binding.txtSubtitle.gone()
        } else {
            binding.txtSubtitle.visible()
            binding.txtSubtitle.text = code.subtitle
        }

        // Mixes 10% of 0x333333, which has zero alpha, into the card colour for the stroke and
        // shadows. For example, opaque white 0xFFFFFFFF becomes 0xE5EAEAEA: alpha is 255*0.9 =
        // 229, and each channel is 255*0.9 + 51*0.1 = 234.
        val backgroundColor = androidx.core.graphics.ColorUtils.blendARGB(code.backgroundColor, 0x333333, 0.1f)
        binding.cardView.setCardBackgroundColor(code.backgroundColor)
        binding.cardView.strokeColor = backgroundColor
        // Shadow colours can only be set from API 28, so older versions drop the shadow by setting
        // elevation to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cardView.outlineAmbientShadowColor = backgroundColor
            binding.cardView.outlineSpotShadowColor = backgroundColor
        } else {
            binding.cardView.elevation = 0f
        }

        // Picks light text for dark cards and the base colours otherwise, so the title and
        // subtitle stay readable on any card colour.
        val isDarkColor = ColorUtils.isDark(code.backgroundColor)
        binding.txtTitle.setTextColor(
            ContextCompat.getColor(
                binding.cardView.context,
                if (isDarkColor) R.color.whiteColor else R.color.baseColor
            )
        )
        binding.txtSubtitle.setTextColor(
            ContextCompat.getColor(
                binding.cardView.context,
                if (isDarkColor) R.color.lightWhiteColor else R.color.subColor
            )
        )

        // With a logo URL, the letter logo is hidden and Glide loads a circle-cropped image cached
        // on disk. Without one, a generic icon is shown with the letter visible.
        if (code.logoUrl.isNotEmpty()) {
            binding.txtDefaultLogo.gone()

            Glide.with(binding.logo).asBitmap()
                .load(code.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop()
                .into(binding.logo)
        } else {
            binding.logo.setImageResource(R.drawable.baseline_category_24)
            binding.txtDefaultLogo.visible()
        }

        // The card is made visible only after every field above has been set.
        binding.cardView.visible()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys the barcode view consumes stop there, and any other key goes to the default
        // activity handling.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the CaptureManager receives the answer to the camera permission request it
        // makes.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause: the manager resumes the camera here and pauses it there.
        capture.onResume()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        capture.onSaveInstanceState(bundle)
    }

    fun selfInput(v: View) {
        // send back a ZERO code to notice that user want to input code manually
        setResult(
            36865,
            Intent().putExtra(
                Intent.EXTRA_INDEX,
                DEFAULT_VALUE
            )
        )
        // finish() follows setResult directly, so the caller gets the manual-entry result instead
        // of a scan.
        finish()
    }

    /**
     * Switch flashlight button click event
     */
    fun switchFlashlight(v: View) {
        // get status of button icon first
        val button = binding.barcodeView.findViewById<View>(R.id.btnSwitchFlash)
        // A tag of "on" turns the torch off and stores "off". Any other String turns it on and
        // stores "on". The icon is set separately, only by the torch listener callbacks.
        when ((button.tag as? String)) {
            null -> {
                // no state stored on the button yet
            }

            "on" -> {
                binding.barcodeView.setTorchOff()
                button.tag = "off"
            }

            else -> {
                binding.barcodeView.setTorchOn()
                button.tag = "on"
            }
        }

    }

    fun orderSelect(v: View) {
        val items = listOf(
            getString(R.string.order_type_auto),
            getString(R.string.order_type_push),
        )

        MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            // Ties the dialog to this activity's lifecycle, so the dialog goes away when the
            // activity is destroyed.
            lifecycleOwner(this@CodeScannerActivity)
            title(R.string.order_type_title)
            listItems(items = items) { _: MaterialDialog, index: Int, _: CharSequence ->
                // report the chosen order type and close the scanner
                when (index) {
                    1 -> {
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(
                                android.provider.MediaStore.EXTRA_OUTPUT,
                                1
                            )
                        )
                    }

                    else -> {
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(
                                android.provider.MediaStore.EXTRA_OUTPUT,
                                DEFAULT_VALUE
                            )
                        )
                    }
                }

                finish()
            }


        }
    }
}
