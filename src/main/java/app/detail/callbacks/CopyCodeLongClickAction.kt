/*
 * Long-click handler that copies the view model's current headerCode to the clipboard, with its
 * title as the label and its code as the text, and confirms with a short toast.
 */
package app.detail.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.calsatec.onewallet.ui.detail.DetailActivity

class CopyCodeLongClickAction(private val activity: DetailActivity) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            activity.codeInputViewModel.headerCode.title,
            activity.codeInputViewModel.headerCode.code
        )
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, android.R.string.copy, Toast.LENGTH_SHORT).show()
        // Returning true marks the long click as consumed, so no normal click follows it.
        return true
    }
}
