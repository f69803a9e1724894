/*
 * Shows one Code, taken from the launching intent under "key_code", as a full-screen detail page
 * with memo, title, round logo, an optional strip image, up to two origin images and an optional
 * map. All of the setup happens in a single pass through onCreate. From API 30 the window draws
 * edge to edge and a WindowInsetsListener on the root handles the insets. Older versions keep the
 * default fitting and get solid bar colors instead. The fade transition is set on entry in
 * onCreate and on exit in finish.
 */
package com.calsatec.onewallet.ui.detail

import app.ui.util.setDebouncedClickListener
import app.ui.util.visible
import app.detail.callbacks.CloseTextDetailClickListener
import app.detail.callbacks.CodeOriginImageClickListener
import app.detail.callbacks.LocationMapReadyCallback
import app.detail.callbacks.TextOriginImageClickListener
import app.detail.callbacks.WindowInsetsListener
import app.ui.binding.TextDetailBinding
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.SupportMapFragment
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import base.ActivityHost

class TextDetailActivity : ActivityHost() {

    lateinit var binding: TextDetailBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets the entry transition before any layout work: this screen fades in while the screen
        // below uses keep.
        overridePendingTransition(R.anim.fade_in, R.anim.keep)
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        // 전달된 데이터를 가져오고, 없다면 화면 종료
        val code = intent.getParcelableExtra<Code>("key_code") ?: run {
            // Calling finish here also runs the fade_out transition from the override below. The
            // return leaves onCreate before binding is assigned, so nothing else touches the
            // lateinit field.
            finish()
            return
        }

        binding = TextDetailBinding.bind(layoutInflater.inflate(R.layout.text_detail, null))
        setContentView(binding.root)
        // These transparent colors stay only on API 30 and above. Below that, the else branch
        // replaces them.
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Light appearance asks for dark bar icons, which suit a light background behind the
            // bars.
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        // On API 30 and above the insets listener handles the padding. Older versions never turned
        // off decor fitting, so they just get opaque lineColor bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsListener())
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.lineColor)
            window.navigationBarColor = ContextCompat.getColor(this, R.color.lineColor)
        }


        binding.txtMemo.text = code.memo
        //code.stripImage가 null이 아니고 빈값이 아니면
        if (code.stripImage != null && code.stripImage!!.isNotEmpty()) {
            // The strip image is shown only when the value is non-null and non-empty. Otherwise
            // the view keeps its layout visibility.
            binding.image.visible()
            Glide.with(binding.image)
                .asBitmap()
                .load(code.stripImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.image)
        }


        // 로고와 타이틀 설정
        Glide.with(binding.imgLogo)
            .asBitmap()
            .load(code.logoUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()
            .into(binding.imgLogo)

        binding.txtPrimaryText.text = code.title

        // Both origin listeners are attached even when their image stays hidden. Each gets the
        // activity and the whole code.
        binding.originImage1.setOnClickListener(
            TextOriginImageClickListener(this, code)
        )

        binding.originImage2.setOnClickListener(
            CodeOriginImageClickListener(this, code)
        )




        binding.ivExit.setDebouncedClickListener(
            CloseTextDetailClickListener(this)
        )

        // 위치 정보가 있으면 지도 표시
        code.location?.first?.let {
            // The map only appears when the first value of location is non-null, and that value
            // goes to the callback along with the code. If the fragment isn't found, the container
            // is still shown but no map is requested.
            binding.mapContainer.visible()
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
            mapFragment?.getMapAsync(LocationMapReadyCallback(it, code))
        }

        //imageUrl이 있다면
        if (code.ImageUrl.isNotEmpty()) {
            // Only a non-empty URL makes originImage1 visible.
            binding.originImage1.visible()

            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk,
            // like the other loads here.
            Glide.with(binding.originImage1)
                .asBitmap()
                .load(code.ImageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.originImage1)
        }


        //image2Url이 있다면
        if (code.Image2Url.isNotEmpty()) {
            // This follows the same rule as ImageUrl: only a non-empty value shows originImage2.
            binding.originImage2.visible()
            Glide.with(binding.originImage2)
                .asBitmap()
                .load(code.Image2Url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.originImage2)
        }

    }

    override fun finish() {
        // Setting the transition after super.finish gives the exit fade_out, while the screen
        // below uses keep.
        super.finish()
        overridePendingTransition(R.anim.keep, R.anim.fade_out)
    }

}
