/*
 * Collects the fields of one SuggestRequest on a form, mirrors each field into its views, and
 * shows the send button only while checkNecessary on the request returns true. onCreate inflates
 * the binding, seeds the form from the request's own defaults and a default locale, and then wires
 * handlers that are given the activity to call its setters. Each setter writes the request first,
 * then updates the views, then calls updateSendButton, so the button follows the latest state. A
 * logo URL returned under request code 80 goes through setLogoUrl, which loads the image off the
 * main thread and may offer the logo's dominant color.
 */
package com.calsatec.onewallet.ui.suggestrequest

import app.suggestrequest.callbacks.ApplyColorCallback
import app.suggestrequest.callbacks.BarcodeFormatClickHandler
import app.suggestrequest.callbacks.BarcodeTypeClickHandler
import app.suggestrequest.callbacks.ClearClickHandler
import app.suggestrequest.callbacks.ColorChooserClickHandler
import app.suggestrequest.callbacks.CountryPickClickHandler
import app.suggestrequest.callbacks.ImagePickClickHandler
import app.suggestrequest.callbacks.NavigationHandler
import app.suggestrequest.callbacks.SubmitRequestClickHandler
import app.suggestrequest.callbacks.TitleTextWatcher
import app.suggestrequest.callbacks.WalletTypeClickHandler
import base.ActivityHost
import app.ui.binding.SuggestRequestBinding
import app.ui.util.ColorUtils
import app.ui.util.gone
import app.ui.util.setDebouncedClickListener
import app.ui.util.visible

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.palette.graphics.Palette

import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.SuggestRequest
import com.calsatec.onewallet.domain.viewmodel.SuggestRequestViewModel
import com.calsatec.onewallet.domain.viewmodel.TimeZoneMapping

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.Locale

class SuggestRequestActivity : ActivityHost() {

    val viewModel: SuggestRequestViewModel by viewModels()
    /**
     * The single request this screen edits; the set functions are the path that keeps it and the
     * views in step.
     */
    val suggestRequest = SuggestRequest()

    /**
     * Assigned in onCreate; any setter called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SuggestRequestBinding

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before the seeding calls below, because every setter writes to
        // views.
        binding = SuggestRequestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Navigation events from the view model reach NavigationHandler only while this activity's
        // lifecycle is active.
        viewModel.navigator.observe(this, NavigationHandler(this)::invoke)

        // The country comes from TimeZoneMapping, while the other three calls only push the
        // request's current values into the views.
        setCountry(TimeZoneMapping.getDefault())
        setBarcodeType(suggestRequest.barcode_type)
        setQrcodeType(suggestRequest.qrcode_type)
        setBiColor(suggestRequest.getBiColor())

        binding.btnSend.setDebouncedClickListener(SubmitRequestClickHandler(this))
        binding.icLogoImageDelete.setDebouncedClickListener(ClearClickHandler(this))
        binding.containerColorPicker.setDebouncedClickListener(ColorChooserClickHandler(this))
        binding.containerEditLogoImage.setDebouncedClickListener(ImagePickClickHandler(this))
        binding.editTitle.addTextChangedListener(TitleTextWatcher(this))
        binding.editCodeType.setDebouncedClickListener(BarcodeTypeClickHandler(this, 0))
        binding.editQrType.setDebouncedClickListener(BarcodeFormatClickHandler(this, 0))
        binding.editCountry.setDebouncedClickListener(CountryPickClickHandler(this, 0))
        binding.editWalletType.setDebouncedClickListener(WalletTypeClickHandler(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results for code 80 are handled, and a null intent is ignored; a missing key_url
        // becomes an empty string, which takes the clearing path in setLogoUrl.
        if (resultCode == Activity.RESULT_OK && requestCode == 80) {
            data?.let {
                val data = it.getStringExtra("key_url") ?: ""
                setLogoUrl(data)
            }
        }
    }

    /**
     * gone removes the button from layout, not only from sight.
     */
    fun updateSendButton() {
        if (suggestRequest.checkNecessary()) {
            binding.btnSend.visible()
        } else {
            binding.btnSend.gone()
        }
    }

    fun setBarcodeType(value: String) {
        suggestRequest.barcode_type = value
        // Only the label swaps underscores for spaces, so "QR_CODE" shows as "QR CODE" while the
        // stored value keeps the underscore.
        binding.editCodeType.text = value.replace("_"," ")
        updateSendButton()
    }

    fun setBiColor(color: Int) {
        // The mask drops alpha, so 0x803366CC is stored as "#3366CC", always six uppercase hex
        // digits.
        suggestRequest.bi_color = String.format("#%06X", 0xFFFFFF and color)
        binding.cardColor.setCardBackgroundColor(color)
        // Shadow colors can only be set from API 28; older versions get zero elevation, so no
        // default-colored shadow shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.cardColor.outlineAmbientShadowColor = color
            binding.cardColor.outlineSpotShadowColor = color
        } else {
            binding.cardColor.elevation = 0f
        }

        binding.chipColor.setChipBackgroundColor(ColorStateList.valueOf(color))

        // A light swatch gets dark text and a dark swatch gets light text, to keep the label
        // readable.
        val colorInt =
            if (ColorUtils.isLightColor(color)) R.color.primary_text_default_material_light else R.color.primary_text_default_material_dark
        binding.txtColor.setTextColor(ContextCompat.getColor(this, colorInt))
        updateSendButton()
    }

    fun setCountry(locale: Locale) {
        // The country is stored in uppercase, and the label uses the locale's display name in the
        // device language.
        suggestRequest.country_code = locale.country.uppercase()
        binding.editCountry.text = locale.displayName
        updateSendButton()
    }

    fun setLogoUrl(url: String) {
        suggestRequest.logo_url = url
        // An empty URL means "no logo" and restores the placeholder.
        if (url.isNotEmpty()) {
            binding.editLogo.text = getString(R.string.select_logo)
            binding.icLogoImageDelete.visible()
            lifecycleScope.launch {
                // submit().get() blocks until Glide finishes, so it runs on the IO dispatcher; the
                // view update after it runs back on the main thread. A logo that fails to load
                // gives no bitmap.
                val bitmap = withContext(Dispatchers.IO) {
                    runCatching {
                        Glide.with(this@SuggestRequestActivity).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().submit().get()
                    }.getOrNull()
                }
                // A logo cleared or replaced while this one loaded keeps the newer choice.
                if (suggestRequest.logo_url != url) return@launch
                binding.imgLogo.setImageBitmap(bitmap)
                bitmap?.let {
                    // The palette is built on the main thread from the loaded bitmap.
                    val palette = Palette.from(bitmap).generate()
                    palette.dominantSwatch?.let {
                        // Offer the logo's dominant color
                        val color = it.rgb
                        val dialog = MaterialDialog(this@SuggestRequestActivity, BottomSheet(LayoutMode.WRAP_CONTENT))
                        dialog.lifecycleOwner(this@SuggestRequestActivity)
                        dialog.title(R.string.suggest_logo_color_title)
                        dialog.message(R.string.suggest_logo_color_message)
                        // Applying hands the swatch color to ApplyColorCallback, which receives
                        // the activity.
                        dialog.positiveButton(R.string.suggest_apply, click = ApplyColorCallback(this@SuggestRequestActivity, color))
                        dialog.negativeButton(R.string.common_close)
                        dialog.show()
                    }
                }
            }
        } else {
            // Runs the same steps in reverse: placeholder image, hidden delete icon, empty label.
            binding.imgLogo.setImageResource(R.drawable.ic_go_logo)
            binding.icLogoImageDelete.gone()
            binding.editLogo.text = ""
        }
        // Runs at once, before any image loads, so the button follows the stored URL and not
        // whether the image loaded.
        updateSendButton()
    }

    fun setQrcodeType(value: String) {
        suggestRequest.qrcode_type = value
        // As with the barcode type, only the label swaps underscores for spaces.
        binding.editQrType.text = value.replace("_"," ")
        updateSendButton()
    }

}
