package com.calsatec.onewallet.ui.imagepicker

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calsatec.onewallet.R
import com.calsatec.onewallet.widget.SquareImageView

class SearchImageViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var image: SquareImageView = itemView.findViewById(R.id.image)

    fun onBind(item: String) {

        image.tag = item
        // Clears the recycled view so the previous picture does not linger while the new one
        // loads.
        image.setImageDrawable(null)

        try {
            // The string is HTML-encoded before loading, so "a&b" is requested as "a&amp;b".
            Glide.with(image).asBitmap().load(TextUtils.htmlEncode(item))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().into(image)
        } catch (e: Throwable) {
            // Failures while loading the image are ignored
        }
    }
}
