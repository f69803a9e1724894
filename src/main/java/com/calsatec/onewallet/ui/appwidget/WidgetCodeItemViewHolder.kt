/*
 * Extends CodeItemViewHolder with the checkedView lookup that the widget selector toggles.
 */
package com.calsatec.onewallet.ui.appwidget

import android.view.View
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.main.CodeItemViewHolder

open class WidgetCodeItemViewHolder(itemView: View) : CodeItemViewHolder(itemView) {

    val checkedView = itemView.findViewById<View>(R.id.checkedView)
}
