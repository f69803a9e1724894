/*
 * Feeds Code items into CodeItemViewHolder. It starts from the current codeList value and tells
 * the holder to use grid mode only when built with the grid card layout. It also enables draggable
 * items.
 */
package com.calsatec.onewallet.ui.main

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel

class CodeListAdapter(viewModel: CodeListViewModel, val layoutResId: Int) :
    BaseQuickAdapter<Code, CodeItemViewHolder>(layoutResId, viewModel.codeList.value),
    DraggableModule {

    /**
     * The layout id decides grid versus list mode for every bound item.
     */
    override fun convert(holder: CodeItemViewHolder, item: Code) {
        with(holder) {
            bindData(item, layoutResId == R.layout.grid_code_card)
        }
    }
}
