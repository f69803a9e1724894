/*
 * Reacts to values posted to a screen and chooses what to do by kind. With kind 0 the value is a
 * navigator event for the suggest list. Loading events show or hide the animation. A section list
 * builds the list adapter once, with an optional header and ad header, or else puts the new data
 * into the existing adapter. With any other kind the value is a view on the detail screen, and the
 * second origin image input gets an empty string.
 */
package app.suggest

import android.view.View
import android.widget.FrameLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.SuggestCardViewModel
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity
import com.calsatec.onewallet.ui.suggest.SuggestCodeListAdapter
import app.ui.util.gone
import app.ui.util.markPromptShown
import app.ui.util.setDebouncedClickListener
import app.ui.util.visible
import app.ui.binding.HeaderBinding
import app.ui.binding.NativeAdBinding
import app.ui.binding.PureAdBinding
import base.ActivityHost

/**
 * kind is fixed when the handler is built. host must be a SuggestCardListActivity for kind 0 and a
 * DetailActivity otherwise, or the casts below throw.
 */
class SuggestNavigatorHandler(private val host: ActivityHost, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
            // The cast throws if a kind 0 handler gets any other value, null included, since the
            // type is not nullable.
            val nav = value as SuggestCardViewModel.Navigator
            (host as SuggestCardListActivity).run {
                // Any navigator event other than these three is ignored here.
                when (nav) {
                    is SuggestCardViewModel.Navigator.ShowLoading -> binding.lottie.visible()
                    is SuggestCardViewModel.Navigator.HideLoading -> binding.lottie.gone()
                    is SuggestCardViewModel.Navigator.ShowSectionList -> {
                        with(binding.recyclerView) {
                            // The adapter is built only on the first section list, so the header
                            // and the ad frames are added once and later lists reuse them.
                            if (adapter == null) {
                                val listAdapter = SuggestCodeListAdapter(
                                    nav.list,
                                    CardActionHandler(0, host),
                                    SuggestRequestLauncher(host),
                                    SearchResultUpdater(host)
                                ).apply {
                                    // The header is added only when the list was not opened to
                                    // pick a template. Its binding is stored on the activity, where
                                    // the image search callback updates logo and card.
                                    if (false == isFromOutside) {
                                        // The header is inflated against the recycler view for its
                                        // layout params but not attached, because addHeaderView
                                        // attaches the root.
                                        val header = layoutInflater.inflate(R.layout.item_list_header, this@with, false).run {
                                            HeaderBinding.bind(this@run)
                                        }.apply {
                                            addHeaderView(root)
                                            // A tap on the header goes to SuggestAddHandler with
                                            // kind 0 for this host.
                                            root.setDebouncedClickListener(SuggestAddHandler(0, host))
                                        }
                                        headerBinding = header
                                    }

                                    // remote config "new_add_ad" picks the ad header: 1 small, 2 large
                                    if (false == markPromptShown(host)) {
                                        // The Long from remote config is narrowed to Int. Any
                                        // value other than 1 or 2 adds no ad header.
                                        val adType = FirebaseRemoteConfig.getInstance().getLong("new_add_ad").toInt()

                                        when (adType) {
                                            1 -> {
                                                FrameLayout(host).apply {
                                                    addHeaderView(this)
                                                    // The frame is added as a header first and kept in
                                                    // contentFrame, and the ad layout is then placed
                                                    // inside it.
                                                    contentFrame = this
                                                }

                                                PureAdBinding.inflate(layoutInflater).apply {
                                                    contentFrame?.addView(root)
                                                }
                                            }
                                            2 -> {
                                                FrameLayout(host).apply {
                                                    addHeaderView(this)
                                                    contentFrame = this
                                                }

                                                // The root is added to the frame at full width and
                                                // wrapped height.
                                                NativeAdBinding.inflate(layoutInflater).apply {
                                                    contentFrame?.addView(root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT))
                                                }
                                            }
                                        }

                                    }

                                }

                                with(listAdapter) {
                                    // With first-only off, the alpha fade-in plays each time an
                                    // item appears, not just the first time.
                                    isAnimationFirstOnly = false
                                    animationEnable = true

                                    setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
                                }
                                adapter = listAdapter
                            } else {
                                (adapter as? SuggestCodeListAdapter)?.run {
                                    // The list field and the adapter data both get the new
                                    // sections. The headers stay because the adapter is kept.
                                    list = nav.list
                                    setNewInstance(nav.list)
                                }
                            }
                        }
                    }
                }
            }
            }
            else -> {
            // The value only has to be a View. The cast throws for anything else, and the view is
            // not used afterwards.
            value as View
            (host as DetailActivity).codeInputViewModel.inputOriginImage2("")
            }
        }
    }
}
