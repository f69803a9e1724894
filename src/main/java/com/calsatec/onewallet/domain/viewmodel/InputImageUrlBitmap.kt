/*
 * Loads the image at url into a Bitmap at its original size through Glide with the application
 * instance, caching on disk with DiskCacheStrategy.ALL.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.calsatec.onewallet.AppApplication

internal suspend fun inputImageUrlBitmap(url: String): Bitmap? {
    // get() blocks the calling thread until the load finishes and throws if the load fails.
    return Glide.with(AppApplication.INSTANCE).asBitmap()
        .load(url).diskCacheStrategy(
            DiskCacheStrategy.ALL
        )
        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .get()
}
