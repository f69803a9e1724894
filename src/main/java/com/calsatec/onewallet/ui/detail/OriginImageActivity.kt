/*
 * Shows the photos of the card passed under key_code in a ViewPager. The screen closes when the
 * card is missing or when the exit button is tapped.
 */
package com.calsatec.onewallet.ui.detail

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.detail.callbacks.ImagePagerAdapter
import app.ui.util.setDebouncedClickListener
import base.ActivityHost
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code

/** The card's front and back photos, full screen and zoomable. */
class OriginImageActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getParcelableExtra<Code>("key_code") ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_origin_image)
        // The front URL comes first and empty URLs are dropped, so the pager has zero, one or two
        // pages.
        val images = arrayListOf(code.ImageUrl, code.Image2Url).filterTo(ArrayList()) { it.isNotEmpty() }
        findViewById<ViewPager>(R.id.pager).adapter = ImagePagerAdapter(images, lifecycleScope.coroutineContext)
        findViewById<ImageView>(R.id.iv_exit).setDebouncedClickListener { finish() }
    }
}
