/*
 * Click handler that routes any view click to the detail activity's back press handling.
 */
package app.detail.callbacks

import android.view.View
import com.calsatec.onewallet.ui.detail.DetailActivity

class BackPressClickListener(val activity: DetailActivity) : (View) -> Unit {
    override fun invoke(it: View) = activity.onBackPressed()
}
