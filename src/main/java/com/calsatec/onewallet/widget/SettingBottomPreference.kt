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
     * The listener runs before super binds the view, so properties super sets afterwards override
     * the listener's changes to them.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        onBindListener?.invoke(holder.itemView)
        super.onBindViewHolder(holder)
    }
}
