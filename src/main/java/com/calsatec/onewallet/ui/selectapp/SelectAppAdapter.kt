/*
 * Fills each list row from an App by handing the row's SelectAppViewHolder the item to bind.
 */
package com.calsatec.onewallet.ui.selectapp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.calsatec.onewallet.domain.model.App

class SelectAppAdapter(
    layoutResId: Int,
    data: MutableList<App>?
) : BaseQuickAdapter<App, SelectAppViewHolder>(layoutResId, data) {

    /**
     * Runs for each row the list binds, so all per-row view work stays in onBind.
     */
    override fun convert(helper: SelectAppViewHolder, item: App) {
        helper.onBind(item)
    }
}
