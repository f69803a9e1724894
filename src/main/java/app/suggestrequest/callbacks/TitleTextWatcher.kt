/*
 * On each change, copies the title field into the request's title and the preview title, then
 * refreshes the send button. The before and after callbacks do nothing.
 */
package app.suggestrequest.callbacks

import android.text.Editable
import android.text.TextWatcher
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class TitleTextWatcher(private val activity: SuggestRequestActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        
        
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        
        
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        
        val title = text.toString()
        activity.suggestRequest.title = title
        activity.binding.previewTitle.setText(title)
        // Runs after the title is stored, so the button refresh can see the new title.
        activity.updateSendButton()
    }

}
