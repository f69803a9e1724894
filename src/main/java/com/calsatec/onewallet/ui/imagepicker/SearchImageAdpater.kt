/*
 * Shows each image string in a SearchImageViewHolder by passing it to onBind.
 */
package com.calsatec.onewallet.ui.imagepicker

import com.chad.library.adapter.base.BaseQuickAdapter

class SearchImageAdpater(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, SearchImageViewHolder>(layoutResId, data) {

    override fun convert(helper: SearchImageViewHolder, item: String) {
        helper.onBind(item)
    }
}
