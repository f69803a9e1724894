package com.calsatec.onewallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class SettingBottomPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : Preference(context, attrs, defStyleAttr) {
    var onBindListener: ((View) -> Unit)? = null
    /**
     * The listener runs after super binds the view, so its changes to the title, summary or icon
     * stay.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        onBindListener?.invoke(holder.itemView)
    }
}
