/*
 * Shows one wear code full screen: a barcode image, a QR image, the title, the code text and the
 * memo, on a darkened version of the code's color. The code arrives as a Parcelable extra put
 * there by newIntent. If that extra is missing, only the brightness change runs and the views stay
 * unfilled. The two images are rendered off the main thread one after the other, and each is set
 * only when generation returns a bitmap. Rotary input is turned into vertical scrolling of the
 * scroll view, which takes focus so that it receives those events.
 */
package com.calsatec.onewallet

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewConfigurationCompat
import androidx.lifecycle.lifecycleScope
import com.calsatec.onewallet.databinding.WearActivityDetailBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class DetailActivity : ComponentActivity() {

    companion object {
        private const val EXTRA_KEY_CODE = "extra_key_code"

        /**
         * Build the launch intent here so the extra key matches the one onCreate reads.
         */
        fun newIntent(context: Context, code: WearCode): Intent {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra(EXTRA_KEY_CODE, code)
            return intent
        }
    }

    lateinit var binding: WearActivityDetailBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WearActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val wearCode = intent.getParcelableExtra<WearCode>(EXTRA_KEY_CODE)
        wearCode?.let { code ->
            lifecycleScope.launch {
                // Generation runs on Dispatchers.Default and the bitmap is applied back on the
                // lifecycle scope's main thread; the work is cancelled if the activity is
                // destroyed.
                withContext(Dispatchers.Default) {
                    CodeGeneratorUtils.INSTANCE.makeCode(
                        code.code,
                        CodeGeneratorUtils.INSTANCE.toBarcodeFormat(code.codeType)
                    )
                }?.also {
                    binding.codeImage.setImageBitmap(it)
                }
                // The QR image starts only after the barcode finishes, from the same code text but
                // with the QR format.
                withContext(Dispatchers.Default) {
                    CodeGeneratorUtils.INSTANCE.makeCode(
                        code.code,
                        CodeGeneratorUtils.INSTANCE.toQRFormat(code.qrType)
                    )
                }?.also {
                    binding.qrImage.setImageBitmap(it)
                }
            }

            if (code.isDarkTonBackground()) {
                ContextCompat.getColor(this, R.color.color_text_light).also {
                    binding.titleText.setTextColor(it)
                    binding.memoText.setTextColor(it)
                }
            } else {
                ContextCompat.getColor(this, R.color.color_text).also {
                    binding.titleText.setTextColor(it)
                    binding.memoText.setTextColor(it)
                }
            }
            // Uses the same 40% blend toward black as the list cards, so this background matches
            // the card that was tapped.
            ColorUtils.blendARGB(code.backgroundColor, Color.BLACK, 0.4f).also {
                binding.scrollView.setBackgroundColor(it)
            }

            // rotary input scrolls the view
            binding.scrollView.setOnGenericMotionListener { view, event ->
                if (event?.action == MotionEvent.ACTION_SCROLL &&
                    event.isFromSource(InputDevice.SOURCE_ROTARY_ENCODER)
                ) {
                    // The axis value is negated and scaled to pixels, e.g. an axis value of 1.0
                    // with a factor of 64 scrolls by -64, toward the top.
                    view.scrollBy(
                        0,
                        (-event.getAxisValue(
                            MotionEvent.AXIS_SCROLL

                        ) * ViewConfigurationCompat.getScaledVerticalScrollFactor(
                            ViewConfiguration.get(this),
                            this
                        )).roundToInt()
                    )
                    // Returning true consumes the rotary event; any other generic motion is left
                    // to normal handling.
                    true
                } else {
                    false
                }
            }

            binding.titleText.text = code.title
            binding.codeText.text = code.code
            binding.memoText.text = code.memo

            // The scroll view needs focus to receive rotary scroll events.
            binding.scrollView.requestFocus()

        }

        // Sets this window's brightness to 0.8 of maximum; assigning the attributes back is what
        // applies it, and any exception leaves the brightness unchanged.
        try {
            window.attributes?.apply {
                this.screenBrightness = 0.8f
                window.attributes = this
            }
        } catch (ignore: Throwable) {
        }
    }
}
