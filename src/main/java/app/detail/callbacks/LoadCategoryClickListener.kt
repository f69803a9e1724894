/*
 * Click handler that asks the detail activity's category view model to load categories.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class LoadCategoryClickListener(val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(it: View) = activity.categoryViewModel.loadCategory()
}
