package app.detail.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view by the requested insets and stops them reaching child views.
 */
class WindowInsetsListener : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // Apply the insets paddings to the view.
        val insets = windowInsetsCompat.getInsets(
            519
        )
        // This replaces any padding the view had from its layout.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)

        // Consume the insets so they are not passed down to descendant views.
        return WindowInsetsCompat.CONSUMED
    }

}
