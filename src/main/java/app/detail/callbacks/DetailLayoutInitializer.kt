/*
 * Switches the detail screen into edit mode when invoked: it hides the bottom action bar and ad
 * slot, shows the edit bottom bar and scroll view, collapses the app bar, and calls the optional
 * onReady callback only after all view changes.
 */
package app.detail.callbacks

import app.ui.util.gone
import app.ui.util.visible
import com.calsatec.onewallet.ui.detail.DetailActivity

/** Runs once the edit layout is in place. */
typealias OnLayoutDone = () -> Unit

/**
 * 编辑页布局初始化
 */
class DetailLayoutInitializer(
    private val activity: DetailActivity,
    private val onReady: OnLayoutDone?
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            binding.bottomAction.gone()
            binding.containerEditBottom.visible()
            binding.adContainer.gone()
            binding.scrollView.visible()
            binding.scrollView.isNestedScrollingEnabled = false
            binding.appBar.setExpanded(false)
            onReady?.invoke()
        }
    }
}
