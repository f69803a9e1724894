/*
 * Click handler that copies the Code given at construction to the system clipboard as plain text,
 * with its title as the clip label, then shows a short toast with the platform copy string.
 */
package app.detail.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.CodeExpendActivity

class CopyCodeClickAction(private val activity: CodeExpendActivity, val code: Code) : (View) -> Unit {
    override fun invoke(view: View) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(code.title, code.code)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, android.R.string.copy, Toast.LENGTH_SHORT).show()
    }
}
