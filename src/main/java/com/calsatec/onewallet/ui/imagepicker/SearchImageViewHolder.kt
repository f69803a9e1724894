/*
 * Holds one square image cell and loads an image string into it with Glide, centre-cropped to fill
 * the square.
 */
package com.calsatec.onewallet.ui.imagepicker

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
        // Clearing the drawable first keeps a recycled cell from showing its previous image while
        // the new one loads.
        image.setImageDrawable(null)

        try {
            Glide.with(image).asBitmap().load(item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().into(image)
        } catch (e: Throwable) {
            // Failures while loading the image are ignored
        }
    }
}
