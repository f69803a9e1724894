package app.codelist

import android.view.View
import app.ui.util.performHaptic
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.functions.Consumer

// Shared by two call sites: as a consumer the source is a campaign, as a click listener it is the fragment.
class ItemClickForwarder(private val source: Any) : OnItemClickListener, Consumer<Any?> {
    /**
     * Throws ClassCastException unless source is a ThickContent and result is a Boolean. A null
     * result also throws.
     */
    override fun accept(result: Any?) {
        InAppMessageStreamManager.G(
            source as CampaignProto.ThickContent,
            result as Boolean
        )
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The haptic fires before the position is forwarded. The cast requires source to be a
        // CodeListFragment.
        performHaptic(6, view)
        (source as CodeListFragment).codeListViewModel.clickItem(position, view)
    }
}
