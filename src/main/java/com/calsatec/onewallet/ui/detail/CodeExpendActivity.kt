/*
 * Shows one Code full-screen with its title, an optional logo, a copy button, and a two-tab pager
 * from CodePagerAdapter, the first tab with a dialpad icon and the second with a QR icon. The Code
 * is read lazily from the launching intent, and a null Code finishes the activity before any view
 * is inflated. The window slides in from the right and out to the right. On API 30 and later it is
 * drawn edge to edge with insets handled by WindowInsetsListener. Older versions instead get dark
 * bar colors.
 */
package com.calsatec.onewallet.ui.detail

import app.ui.util.setDebouncedClickListener
import base.ActivityHost
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import app.ui.binding.CodeExpendBinding
import app.detail.callbacks.CodePagerAdapter
import app.detail.callbacks.CopyCodeClickAction
import app.detail.callbacks.FinishClickAction
import app.detail.callbacks.IntentCodeProvider
import app.detail.callbacks.WindowInsetsListener

class CodeExpendActivity : ActivityHost() {
    private lateinit var binding: CodeExpendBinding

    /**
     * Lazy, so the intent is read at the null check in onCreate, and every later code!! reuses
     * that value.
     */
    private val code: Code? by lazy(IntentCodeProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the slide-in applies to this opening transition.
        overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_no_move)
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        // Returning here leaves binding uninitialized, so no code after this point may run when
        // code is null.
        if (null == code) {
            finish()
            return
        }

        binding = CodeExpendBinding.inflate(layoutInflater)
        binding.also {
            setContentView(it.root)

            // Below API 30 these transparent colors are replaced with dark_black_a500 further
            // down.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT

            val windowInsetController =
                WindowCompat.getInsetsController(window, window.decorView)
            windowInsetController.isAppearanceLightStatusBars = false
            windowInsetController.isAppearanceLightNavigationBars = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsListener())
            } else {
                window.statusBarColor =
                    ContextCompat.getColor(this, R.color.dark_black_a500)
                window.navigationBarColor =
                    ContextCompat.getColor(this, R.color.dark_black_a500)
            }

            binding.ivCopy.setDebouncedClickListener(CopyCodeClickAction(this, code!!))
            binding.pager.adapter =
                CodePagerAdapter(
                    code!!,
                    lifecycleScope.coroutineContext
                )

            // A missing key_format extra counts as false, so the pager then opens on page 1, the
            // QR tab.
            if (intent.getBooleanExtra(
                    "key_format",
                    false
                ).not()
            ) {
                binding.pager.currentItem = 1
            }

            binding.tabLayout.setupWithViewPager(binding.pager)
            binding.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_dialpad_black_24dp)
            binding.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_qr_code_black_24dp)
            binding.ivExit.setDebouncedClickListener(FinishClickAction(this))

            window.attributes?.also {
                // Brightness is on a 0 to 1 scale and applies to this window only, so 0.7f is 70%
                // of full.
                it.screenBrightness = 0.7f
                window.attributes = it
            }

            if (code!!.logoUrl.isNotEmpty()) {
                Glide.with(binding.ivLogo)
                    .asBitmap()
                    .load(code!!.logoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(binding.ivLogo)
            } else {
                binding.ivLogo.visibility = View.GONE
            }
            binding.txtTitle.text = code!!.title
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the slide-right exit replaces the default closing transition.
        overridePendingTransition(R.anim.slide_no_move, R.anim.slide_right_exit)
    }
}
