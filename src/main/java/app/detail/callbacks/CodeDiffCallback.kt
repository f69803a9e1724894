/*
 * Tells a RecyclerView list adapter how to compare entries: both checks cast each item to Code and
 * compare the two with ==.
 */
package app.detail.callbacks

import androidx.recyclerview.widget.DiffUtil
import com.calsatec.onewallet.domain.model.Code

class CodeDiffCallback : DiffUtil.ItemCallback<Any>() {
    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any item that is not a Code makes the cast throw ClassCastException.
        return (oldItem as Code) == (newItem as Code)
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as Code) == (newItem as Code)
    }
}
