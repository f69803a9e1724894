/*
 * On click, clears the logo by passing an empty string to the activity's setLogoUrl.
 */
package app.suggestrequest.callbacks

import android.view.View
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class ClearClickHandler(private val activity: SuggestRequestActivity) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        activity.setLogoUrl("")
    }

}
