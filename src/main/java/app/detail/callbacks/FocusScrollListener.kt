/*
 * When a field gains focus, scrolls the activity's scroll view so the field sits about 200 dp
 * below the screen top; losing focus does nothing.
 */
package app.detail.callbacks

import android.view.View
import app.ui.util.dpToPx
import com.calsatec.onewallet.ui.detail.DetailActivity

class FocusScrollListener(private val activity: DetailActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val headerHeight = dpToPx(200f)
            // The delta is the field's screen y minus the header: at 900 px with a 600 px header,
            // it scrolls down 300 px.
            val y = activity.binding.scrollView.scrollY + location[1] - headerHeight
            // The x delta returns horizontal scroll to 0.
            activity.binding.scrollView.smoothScrollBy(
                0 - activity.binding.scrollView.scrollX,
                y - activity.binding.scrollView.scrollY
            )
        }
    }

}
