/*
 * Fills CategoryItemViewHolder rows from Category items and forwards taps on a row's close icon or
 * name to onCloseClick or onNameClick. Either callback may stay null, and then that tap does
 * nothing.
 */
package com.calsatec.onewallet.ui.category

import app.ui.util.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.calsatec.onewallet.domain.model.Category

/**
 * Category List Adapter
 */
class CategoryListAdapter : BaseQuickAdapter<Category, CategoryItemViewHolder>, DraggableModule {

    lateinit var categories: List<Category>

    var onNameClick: ((Category) -> Unit)? = null
    var onCloseClick: ((Category) -> Unit)? = null

    constructor() : super(0)
    constructor(layoutResId: Int, data: MutableList<Category>?) : super(layoutResId, data)

    override fun convert(holder: CategoryItemViewHolder, item: Category) {

        holder.bindData(item)

        // Listeners are reset on every convert, so a recycled holder reports the item it currently
        // shows, not an earlier one.
        holder.icClose.setDebouncedClickListener {
            onCloseClick?.invoke(item)
        }
        holder.txtName.setDebouncedClickListener {
            onNameClick?.invoke(item)
        }
    }
}
