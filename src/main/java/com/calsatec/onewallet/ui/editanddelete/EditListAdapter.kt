/*
 * Feeds Code items to EditItemViewHolder rows and exposes row and delete clicks as optional
 * callbacks; DraggableModule adds drag support.
 */
package com.calsatec.onewallet.ui.editanddelete

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.calsatec.onewallet.domain.model.Code
import app.ui.util.setDebouncedClickListener

class EditListAdapter(layoutResId: Int = 0, data: MutableList<Code>? = null) : BaseQuickAdapter<Code, EditItemViewHolder>(layoutResId, data), DraggableModule {

    var onItemClick: ((Code) -> Unit)? = null
    var onDeleteClick: ((Code) -> Unit)? = null

    override fun convert(holder: EditItemViewHolder, item: Code) {
        holder.bindData(item)
        // The listeners are reattached on every bind and read the Code from the view's tag, which
        // bindData set just before.
        holder.imgDelete.setDebouncedClickListener {
            onDeleteClick?.invoke(it.tag as Code)
        }
        holder.root.setDebouncedClickListener {
            onItemClick?.invoke(it.tag as Code)
        }
    }
}
