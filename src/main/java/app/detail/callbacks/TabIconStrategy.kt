/*
 * TabLayoutMediator strategy that picks each tab's icon from the first value of the pager
 * adapter's item at that position.
 */
package app.detail.callbacks

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

class TabIconStrategy(private val activity: DetailActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = activity.binding.viewPager.adapter
        (adapter as? IndexCallbackHolder)?.items?.get(position)?.first?.let {
            tab.setIcon(
                when (it) {
                    0 -> R.drawable.ic_baseline_colorize_24
                    1 -> R.drawable.ic_baseline_image_24
                    2 -> R.drawable.ic_baseline_qr_code_24
                    else -> 0
                }
            )
        }

    }

}
