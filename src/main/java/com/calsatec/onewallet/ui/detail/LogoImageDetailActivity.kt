/*
 * Shows the card passed under key_code at full size, loading its logo URL with Glide or showing a
 * built-in icon when it has none.
 */
package com.calsatec.onewallet.ui.detail

import android.os.Bundle
import android.widget.ImageView
import app.suggestrequest.callbacks.CountryPickClickHandler
import base.ActivityHost
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code

/** The card's logo, large. */
class LogoImageDetailActivity : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a card, the activity finishes before any layout is set.
        val code = intent.getParcelableExtra<Code>("key_code") ?: run {
            finish()
            return
        }
        setContentView(R.layout.activity_logo_image_detail)
        val logo = findViewById<ImageView>(R.id.image)
        if (code.logoUrl.isNotEmpty()) {
            // DiskCacheStrategy.ALL keeps both the downloaded data and the decoded result on disk,
            // so reopening the screen can skip the download.
            Glide.with(logo).asBitmap().load(code.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo)
        } else {
            logo.setImageResource(R.drawable.ic_round_nature_people_24)
        }
        findViewById<ImageView>(R.id.iv_exit).setOnClickListener { CountryPickClickHandler(this, 1).invoke(it) }
    }
}
