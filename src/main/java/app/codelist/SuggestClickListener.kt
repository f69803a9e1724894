/*
 * Handles a tap by first giving context-click haptic feedback on the tapped view, then opening the
 * suggested card list screen from the code list fragment.
 */
package app.codelist

import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import app.ui.util.performHaptic

class SuggestClickListener(private val fragment: CodeListFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        performHaptic(HapticFeedbackConstants.CONTEXT_CLICK, view)
        fragment.requireActivity().let { activity ->
            val intent = Intent(
                activity,
                SuggestCardListActivity::class.java
            )
            // key_mode is passed as false; the result returns to the fragment's onActivityResult
            // under request code 32.
            intent.putExtra(
                "key_mode",
                false
            )
            fragment.startActivityForResult(
                intent,
                32
            )
        }
    }
}
