/*
 * Click handler that finishes the text detail activity, whichever view was clicked.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.TextDetailActivity

class CloseTextDetailClickListener(val activity: TextDetailActivity) : (View) -> Unit {
    override fun invoke(it: View) = activity.finish()
}
