/*
 * Feeds deleted codes into DeletedItemViewHolder rows. convert binds each item and attaches fresh
 * debounced listeners for revert, row and delete. Each listener receives the adapter itself. The
 * no-argument constructor passes layout id 0. items and the three nullable callbacks are plain
 * properties kept apart from the adapter's own data.
 */
package com.calsatec.onewallet.ui.editanddelete

import app.ui.util.setDebouncedClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatec.onewallet.domain.model.Code
import app.editanddelete.callbacks.DeletedItemDeleteClickListener
import app.editanddelete.callbacks.DeletedItemRevertClickListener
import app.editanddelete.callbacks.DeletedItemRootClickListener

class DeletedListAdapter : BaseQuickAdapter<Code, DeletedItemViewHolder> {

    var items: List<Code>? = null


    var onRevertClick: ((Code) -> Unit)? = null // 복원 클릭 리스너
    var onRootClick: ((Code) -> Unit)? = null // 아이템 클릭 리스너
    var onDeleteClick: ((Code) -> Unit)? = null // 삭제 클릭 리스너

    constructor() : super(0)

    constructor(layoutResId: Int, data: MutableList<Code>?) : super(layoutResId, data)



    override fun convert(holder: DeletedItemViewHolder, item: Code) {

        holder.bindData(item)
        // bindData must run first, since the listeners get only the adapter and the row's code
        // lives in the view tags set there.
        holder.icRevert.setDebouncedClickListener(DeletedItemRevertClickListener(this))
        holder.root.setDebouncedClickListener(DeletedItemRootClickListener(this))
        holder.imgDelete.setDebouncedClickListener(DeletedItemDeleteClickListener(this))


    }



}
