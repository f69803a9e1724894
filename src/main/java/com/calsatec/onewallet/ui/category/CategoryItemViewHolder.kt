/*
 * Holds one category row's close icon and name text, tagging both views with the bound Category so
 * a view handed to a click handler can yield its item.
 */
package com.calsatec.onewallet.ui.category

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Category

class CategoryItemViewHolder(itemView: View) : BaseViewHolder(itemView) {

    val icClose: View = itemView.findViewById(R.id.ic_close)
    val txtName: TextView = itemView.findViewById(R.id.txt_name)

    fun bindData(category: Category) {
        icClose.tag = category
        txtName.tag = category
        txtName.text = category.name
    }
}
