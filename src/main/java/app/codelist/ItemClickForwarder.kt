package app.codelist

import android.view.HapticFeedbackConstants
import android.view.View
import app.ui.util.performHaptic
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

// The code list's item click: the source is the fragment. (The merged in-app-messaging consumer
// half stays out: that library's internals are not part of this build.)
class ItemClickForwarder(private val source: Any) : OnItemClickListener {

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The haptic fires before the position is forwarded. The cast requires source to be a
        // CodeListFragment.
        performHaptic(HapticFeedbackConstants.CONTEXT_CLICK, view)
        (source as CodeListFragment).codeListViewModel.clickItem(position, view)
    }
}
