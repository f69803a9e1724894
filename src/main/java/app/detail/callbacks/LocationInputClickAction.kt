/*
 * Click handler that passes null for both arguments of the view model's inputLocation.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class LocationInputClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.codeInputViewModel.inputLocation(null, null)
    }
}
