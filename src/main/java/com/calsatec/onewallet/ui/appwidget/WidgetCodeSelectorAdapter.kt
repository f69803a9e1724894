/*
 * Lists codes for choosing a widget's code and marks one row as checked by code id. A card click
 * or setCheckedCode stores the id and rebinds every row.
 */
package com.calsatec.onewallet.ui.appwidget

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import app.ui.util.setDebouncedClickListener

class WidgetCodeSelectorAdapter(
    val onClick: (Code) -> Unit = { }
) : BaseQuickAdapter<Code, WidgetCodeItemViewHolder>(R.layout.item_code_selection) {

    // Starts at -100, so no row is checked until a selection is made, unless a code's id is -100.
    private var checkedCodeId :Int? = -100

    override fun convert(helper: WidgetCodeItemViewHolder, item: Code) {
        helper.bindData(item, false)

        helper.cardView.setDebouncedClickListener {
            val code = it.tag as Code
            checkedCodeId = code.id
            onClick(code)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: WidgetCodeItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        // If the selected code had a null id, every code with a null id shows as checked.
        val isChecked = item.id == checkedCodeId
        holder.checkedView.visibility = if (isChecked) View.VISIBLE else View.GONE
    }

    fun setCheckedCode(code: Code) {
        checkedCodeId = code.id
        notifyDataSetChanged()
    }
}
