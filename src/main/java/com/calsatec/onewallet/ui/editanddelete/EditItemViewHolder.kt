/*
 * Binds one Code to a row of the edit-and-delete list. The row shows the title, a favourite star
 * and the card colour, with content tinted to contrast with that colour. It shows either the logo
 * image or a placeholder drawable with the title's first letter. The constructor fixes the row's
 * starting state: delete is visible, revert is hidden, and the move handle is visible only when
 * the stored code-order preference equals CodeOrder.SORT. bindData then runs for each item and
 * stores the Code in view tags so the adapter's click listeners can read it back.
 */
package com.calsatec.onewallet.ui.editanddelete

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import com.calsatec.onewallet.widget.SquareImageView
import app.code.dao.AppPreference
import app.di.TimeZoneCountries
import app.ui.util.ColorUtils
import java.util.Locale

class EditItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val root: View = itemView.findViewById(R.id.root)
    val logoLmage: SquareImageView = itemView.findViewById(R.id.logoLmage)
    val txtTitle: TextView = itemView.findViewById(R.id.txtTitle)
    val imgDelete: View = itemView.findViewById(R.id.imgDelete)
    val icRevert: MaterialCardView = itemView.findViewById(R.id.icRevert)
    val txtDefaultLogo: TextView = itemView.findViewById(R.id.txtDefaultLogo)
    val icMove = itemView.findViewById<ImageView>(R.id.icMove)
    val cardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
    val icStar: ImageView = itemView.findViewById(R.id.icStar)

    init {
        // Every row starts with delete shown and revert hidden, and nothing in this class changes
        // either view again.
        imgDelete.visibility = View.VISIBLE
        icRevert.visibility = View.GONE
        // The preference is read once, when the holder is built, so a holder keeps its move-handle
        // state even if the sort order changes later.
        itemView.context.run {
            // The move handle is only shown when the list uses the manual sort order
            if (AppPreference.getInstance(this).getString(getString(R.string.code_order_type), TimeZoneCountries.defaultCodeOrder.sort) == CodeOrder.SORT.sort) {
                icMove.visibility = View.VISIBLE
            }
        }
    }

    fun bindData(code: Code) {

        // The Code goes into both tags so the click listeners can read the bound item from the
        // clicked view; this happens on every bind, so a reused row reports its current item.
        root.tag = code
        imgDelete.tag = code

        txtTitle.text = code.title
        // This is reset on every bind because holders are reused; otherwise a row that once showed
        // a placeholder letter would keep it after binding a Code that has a logo.
        txtDefaultLogo.visibility = View.GONE
        icStar.visibility = if (code.isFavorite) View.VISIBLE else View.GONE

        // Dark card colours get light-gray content and light ones get dark-gray, so the title,
        // letter and icons stay readable on any background.
        val isDarkColor = ColorUtils.isDarkColor(code.backgroundColor)
        val contentColor = ContextCompat.getColor(root.context, if (isDarkColor) R.color.lightGray else R.color.darkGray)
        cardView.setCardBackgroundColor(code.backgroundColor)
        txtTitle.setTextColor(contentColor)
        txtDefaultLogo.setTextColor(contentColor)
        icMove.imageTintList = ColorStateList.valueOf(contentColor);
        icStar.imageTintList = ColorStateList.valueOf(contentColor);

        if (code.logoUrl.isNotEmpty()) {
            Glide.with(logoLmage).asBitmap().load(code.logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(logoLmage)
        } else {
            logoLmage.setImageResource(R.drawable.ic_no_logo_larget)
            if (code.title.isNotEmpty()) {
                // Only the first character is used, uppercased with Locale.ROOT so the result does
                // not vary with device language; for example, the title "wallet" gives "W". An
                // empty title leaves the placeholder without a letter.
                txtDefaultLogo.text = code.title.substring(0, 1).uppercase(Locale.ROOT)
                txtDefaultLogo.visibility = View.VISIBLE
            }
        }
    }

}
