/*
 * Receives each change to a list of codes and sends it to one of two screens, chosen by kind. Kind
 * 0 passes the list to AppWidgetSettingActivity.onCodeListChanged, and any other value fills the
 * edit list of EditManageActivity. The host must be the matching activity, since both casts are
 * unchecked and a mismatch throws ClassCastException. On the edit screen the adapter is built on
 * the first update, and later updates only replace its data.
 */
package com.calsatec.onewallet.ui.appwidget

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import base.ActivityHost
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.editanddelete.EditListAdapter
import com.calsatec.onewallet.ui.editanddelete.EditManageActivity
import listener.DefaultDeleteClickListener
import listener.DefaultItemClickListener
import listener.DeleteClickListener
import listener.ItemClickListener
import listener.ItemDragEventListener

class ListChangeObserver(
    @JvmField val host: ActivityHost,
    @JvmField val kind: Int
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> AppWidgetSettingActivity.onCodeListChanged(
                host as AppWidgetSettingActivity,
                data as ArrayList<Code>
            )
            else -> {
                val codes = data as ArrayList<Code>
                val activity = host as EditManageActivity
                // The first update builds the adapter from a copy of the list. Later updates call
                // setList on the existing adapter, and do nothing if that adapter is not an
                // EditListAdapter.
                if (activity.binding.recyclerView.adapter == null) {
                    val editListAdapter = EditListAdapter(
                        R.layout.item_code,
                        codes.toMutableList()
                    ).apply {
                        // These defaults are replaced right below by listeners bound to the
                        // activity and this adapter, and those are the ones that stay in effect.
                        onDeleteClick = DefaultDeleteClickListener()
                        onItemClick = DefaultItemClickListener()
                        // interface dragListener를 Activity를 담은 클래스로 초기화
                        onDeleteClick = DeleteClickListener(activity, this)
                        // interface swipeListener를 Activity를 담은 클래스로 초기화
                        onItemClick = ItemClickListener(activity)
                        // Items move only by dragging the row's move handle (R.id.icMove), not by
                        // long press or swipe, and only up or down.
                        draggableModule.run {
                            attachToRecyclerView(activity.binding.recyclerView)
                            isSwipeEnabled = false
                            isDragEnabled = true
                            // With long-press drag and swipe both off, a row moves only when
                            // dragged by its icMove view.
                            isDragOnLongPressEnabled = false
                            toggleViewId = R.id.icMove
                            setOnItemDragListener(ItemDragEventListener(activity))
                            itemTouchHelperCallback.apply {
                                setDragMoveFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                            }
                        }
                    }
                    activity.binding.recyclerView.adapter = editListAdapter
                } else {
                    (activity.binding.recyclerView.adapter as? EditListAdapter)?.setList(codes)
                }
            }
        }
    }

}
