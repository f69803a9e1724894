/*
 * Click handler that, on each tap, passes an empty string to the detail view model's
 * inputCategory.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class CategoryClickAction(private val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.codeInputViewModel.inputCategory("")
    }
}
