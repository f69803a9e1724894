package actions

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.calsatec.onewallet.ui.detail.DetailActivity

/** The card screen's system-bar space: top on the screen, bottom on its two bottom bars. */
class SystemBarInsetsListener(private val activity: DetailActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: android.view.View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // combined inset type mask
        val insets = windowInsets.getInsets(519)
        // 16dp in pixels: at density 2.0 this is 32px, added on top of the top inset.
        val cutOffHeight = (16 * activity.resources.displayMetrics.density).toInt()

        // Bottom padding is zero here; the bottom inset goes to the right panel and overlay
        // instead.
        view.setPadding(insets.left, insets.top + cutOffHeight, insets.right, 0)

        activity.binding.rightPanel.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
        }

        activity.binding.overlayFrame.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
        }

        // Consumed insets are not passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }
}
