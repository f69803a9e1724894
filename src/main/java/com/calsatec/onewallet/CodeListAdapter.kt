/*
 * Binds a list of wear codes to cards in a RecyclerView and diffs updates through
 * CodeDiffCallback. Each bound view stores its item in its tag, so the one click listener set when
 * the view is created reports whichever item the view currently shows.
 */
package com.calsatec.onewallet

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.core.graphics.ColorUtils

internal class CodeListAdapter(val click: (WearCode) -> Unit) :
    ListAdapter<WearCode, CodeListViewHolder>(CodeDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CodeListViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wear_code_list_item, parent, false)
        view.setOnClickListener {
            // Reads the tag set in onBindViewHolder, because recycled views show different items
            // over time.
            this@CodeListAdapter.click(it.tag as WearCode)
        }
        return CodeListViewHolder(view)
    }

    override fun onBindViewHolder(holder: CodeListViewHolder, position: Int) {
        val item = getItem(position)

        holder.itemView.tag = item
        holder.titleTextView.text = item.title
        // A null subtitle is shown as empty so a recycled view does not keep the previous item's
        // text.
        holder.subTitleTextView.text = item.subtitle ?: ""

        // Dark item backgrounds get the light text color and others get the normal one; both text
        // views are set each time because views are reused.
        if (item.isDarkTonBackground()) {
            ContextCompat.getColor(holder.titleTextView.context, R.color.color_text_light).also {
                holder.titleTextView.setTextColor(it)
                holder.subTitleTextView.setTextColor(it)
            }
        } else {
            ContextCompat.getColor(holder.titleTextView.context, R.color.color_text).also {
                holder.titleTextView.setTextColor(it)
                holder.subTitleTextView.setTextColor(it)
            }
        }

        // The card tint is the item color blended 40% toward black, e.g. white 0xFFFFFFFF becomes
        // 0xFF999999.
        holder.cardView.backgroundTintList = ColorStateList.valueOf(
            ColorUtils.blendARGB(item.backgroundColor, Color.BLACK, 0.4f)
        )
    }
}
