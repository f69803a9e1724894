/*
 * Holds the views of one deleted-card row and paints them from a Code. The views are looked up
 * once when the holder is created. bindData runs on every bind, so it has to reset any state left
 * over from an earlier row. It tags the clickable views with the code, picks a text color that
 * contrasts with the card background, and shows either the remote logo or a first-letter
 * placeholder.
 */
package com.calsatec.onewallet.ui.editanddelete

import app.ui.util.ColorUtils
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.widget.SquareImageView
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class DeletedItemViewHolder(v: View) : BaseViewHolder(v) {
    val root: View = v.findViewById(R.id.root)
    val logoImage: SquareImageView = v.findViewById(R.id.img_logo)
    val txtTitle: TextView = v.findViewById(R.id.txtPrimaryText)
    val imgDelete: View = v.findViewById(R.id.btn_delete)
    val icRevert: MaterialCardView = v.findViewById(R.id.btn_revert)
    val txtDefaultLogo: TextView = v.findViewById(R.id.txtDefaultLogo)
    val icMove: ImageView = v.findViewById(R.id.ic_move)
    val cardView: MaterialCardView = v.findViewById(R.id.cardView)
    val icStar: ImageView = v.findViewById(R.id.ic_star)

    init {
        // These buttons are set visible once per holder, and bindData never hides them.
        icRevert.visibility = View.VISIBLE // 복원 버튼 항상 표시
        imgDelete.visibility = View.VISIBLE // 삭제 버튼 항상 표시
    }

    fun bindData(code: Code) {
        // Storing the code as the tag lets any click listener on these three views get the row's
        // item back from the clicked view.
        icRevert.tag = code
        imgDelete.tag = code
        root.tag = code

        txtTitle.text = code.title
        // Recycled holders may still show a placeholder from an earlier row, so it is hidden first
        // and shown again only in the no-logo branch.
        txtDefaultLogo.visibility = View.GONE // 기본 로고 텍스트 숨김

        // 즐겨찾기 표시
        icStar.visibility = if (code.isFavorite) View.VISIBLE else View.GONE

        // A dark card background picks textColorOnDarkColor and a light one picks
        // textColorOnLightColor. The title, the placeholder and both icons share this color.
        val isDarkColor = ColorUtils.isDarkColor(code.backgroundColor)
        val textColor = ContextCompat.getColor(
            root.context,
            if (isDarkColor) R.color.textColorOnDarkColor else R.color.textColorOnLightColor
        )

        // 배경 적용
        cardView.setCardBackgroundColor(code.backgroundColor)

        // 텍스트 색상 조정
        txtTitle.setTextColor(textColor)
        txtDefaultLogo.setTextColor(textColor)

        // 아이콘 색상 변경
        icMove.imageTintList = ColorStateList.valueOf(textColor)
        icStar.imageTintList = ColorStateList.valueOf(textColor)

        // 로고 이미지 세팅
        if (code.logoUrl.isNotEmpty()) {
            // Glide를 사용하여 로고 이미지 로드
            Glide.with(logoImage)
                .asBitmap()
                .load(code.logoUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(logoImage)
        } else {
            // This clears any logo left in a recycled holder before the placeholder text goes over
            // it.
            logoImage.setImageResource(R.drawable.square_bg)
            // 로고가 없으면 타이틀 첫 글자를 기본 로고로 표시
            if (code.title.isNotEmpty()) {
                // For example, the title "wallet" gives "W". An empty title leaves only the
                // square_bg background.
                txtDefaultLogo.text = code.title.subSequence(0, 1).toString().uppercase()
                txtDefaultLogo.visibility = View.VISIBLE
            }
        }
    }




}
