/*
 * Holds the icon and name views of one app row, looking them up once when the holder is built so
 * that each bind only assigns the App's name and icon drawable.
 */
package com.calsatec.onewallet.ui.selectapp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.App

class SelectAppViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val image: ImageView = itemView.findViewById(R.id.image)
    private val name: TextView = itemView.findViewById(R.id.name)

    fun onBind(app: App) {
        name.text = app.name
        image.setImageDrawable(app.icon)
    }
}
