package app.detail.callbacks

import androidx.viewpager2.widget.ViewPager2
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * Updates the view model's representation type from the item of the
 * selected page; lookup failures leave it untouched.
 */
class PageChangeListener(private val activity: DetailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Any failure, such as a position outside items or a missing adapter, yields null.
        val pair = try {
            (activity.binding.viewPager.adapter as? IndexCallbackHolder)?.items?.get(position)
        } catch (e: Throwable) {
            null
        }
        // Only the first element of the pair is used.
        if (pair != null) activity.codeInputViewModel.setRepType(pair.first)
    }
}
