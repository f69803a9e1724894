/*
 * Builds the home screen. onCreateView inflates the layout, checks that each required child view
 * exists and keeps eight of them in a binding. onViewCreated then uses that binding to install the
 * toolbar, attach debounced click handlers to the cards and, when markPromptShown returns false,
 * add one ad layout chosen by a remote config value. onActivityResult takes a returned uri and
 * starts SplashActivity with it as an application/pkpass view intent.
 */
package app.codelist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.widget.GoogleNativeAdView
import com.calsatec.onewallet.widget.GooglePureAdView
import app.ui.binding.ActivityHomeBinding
import app.ui.util.markPromptShown
import androidx.viewbinding.ViewBindings
import app.ui.util.setDebouncedClickListener

class HomeFragment : Fragment() {
    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, so the fragment framework adds the returned root to
        // the container itself.
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Holds the resource ID reported if a lookup fails. It is reassigned after each successful
        // lookup, so the value held at the break is the one named in the exception.
        var missingId = 2131427414
        // Bind the required views; any missing one ends in the exception below
        bind@ do {
            val adContainerLayout = ViewBindings.findChildViewById<View>(view, R.id.home_ad_container) as FrameLayout? ?: break@bind
            missingId = 2131427781
            val homeButtonCardView = ViewBindings.findChildViewById<View>(view, R.id.home_button) as MaterialCardView? ?: break@bind
            missingId = 2131427782
            if (ViewBindings.findChildViewById<View>(view, R.id.home_button_icon) as ImageView? == null) break@bind
            missingId = 2131427783
            if (ViewBindings.findChildViewById<View>(view, R.id.home_button_title) as MaterialTextView? == null) break@bind
            missingId = 2131427828
            if (ViewBindings.findChildViewById<View>(view, R.id.home_banner) as ImageView? == null) break@bind
            missingId = 2131428000
            val moreTipCardView = ViewBindings.findChildViewById<View>(view, R.id.home_more_tip) as MaterialCardView? ?: break@bind
            missingId = 2131428001
            if (ViewBindings.findChildViewById<View>(view, R.id.home_more_tip_icon) as ImageView? == null) break@bind
            missingId = 2131428002
            if (ViewBindings.findChildViewById<View>(view, R.id.home_more_tip_title) as MaterialTextView? == null) break@bind
            missingId = 2131428003
            if (ViewBindings.findChildViewById<View>(view, R.id.home_more_tip_subtitle) as MaterialTextView? == null) break@bind
            missingId = 2131428102
            if (ViewBindings.findChildViewById<View>(view, R.id.home_header_icon) as ImageView? == null) break@bind
            missingId = 2131428103
            if (ViewBindings.findChildViewById<View>(view, R.id.home_header_title) as MaterialTextView? == null) break@bind
            missingId = 2131428104
            if (ViewBindings.findChildViewById<View>(view, R.id.home_header_subtitle) as MaterialTextView? == null) break@bind
            missingId = 2131428155
            val quickPanelCardView = ViewBindings.findChildViewById<View>(view, R.id.home_quick_panel) as MaterialCardView? ?: break@bind
            missingId = 2131428156
            if (ViewBindings.findChildViewById<View>(view, R.id.home_quick_panel_icon) as ImageView? == null) break@bind
            missingId = 2131428154
            if (ViewBindings.findChildViewById<View>(view, R.id.home_quick_panel_title) as MaterialTextView? == null) break@bind
            missingId = 2131428167
            val requestCardView = ViewBindings.findChildViewById<View>(view, R.id.home_request) as MaterialCardView? ?: break@bind
            missingId = 2131428168
            if (ViewBindings.findChildViewById<View>(view, R.id.home_request_title) as MaterialTextView? == null) break@bind
            missingId = 2131428169
            if (ViewBindings.findChildViewById<View>(view, R.id.home_request_subtitle) as MaterialTextView? == null) break@bind
            missingId = 2131428201
            if (ViewBindings.findChildViewById<View>(view, R.id.home_scroll) as NestedScrollView? == null) break@bind
            missingId = 2131428331
            val toolbar = ViewBindings.findChildViewById<View>(view, R.id.home_toolbar) as MaterialToolbar? ?: break@bind
            missingId = 2131428412
            val userCardView = ViewBindings.findChildViewById<View>(view, R.id.home_user_card) as MaterialCardView? ?: break@bind
            // The inflated root must be a CoordinatorLayout, or this cast throws
            // ClassCastException.
            val root = view as CoordinatorLayout
            // Only eight views are kept; the icon, title, subtitle, banner and scroll views are
            // checked for presence but not stored.
            binding = ActivityHomeBinding(
                root,
                adContainerLayout, homeButtonCardView, moreTipCardView, quickPanelCardView, requestCardView,
                toolbar, userCardView
            )
            return root
        } while (false)
        // Only reached after a break; it turns the stored ID into its resource name for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity).delegate.setSupportActionBar(binding.toolbar)

        setHasOptionsMenu(true)

        binding.moreTipCardView.setDebouncedClickListener(OpenTipsClick(this))

        binding.userCardView.setDebouncedClickListener(PickFileClick(this))

        binding.requestCardView.setDebouncedClickListener(OpenSuggestRequestClick(this))

        binding.homeButtonCardView.setDebouncedClickListener(OpenVoiceSettingsClick(this))

        // Builds a new ActionLambda with classId 0 on each click and passes it the clicked view.
        // That branch checks EXPAND_STATUS_BAR before trying to open the notification panel.
        binding.quickPanelCardView.setDebouncedClickListener { ActionLambda(this, 0)(it) }

        // Ads are set up only when markPromptShown returns false; otherwise onViewCreated ends
        // here.
        val isPromptAlreadyDisplayed = markPromptShown(requireContext())
        if (!isPromptAlreadyDisplayed){

            // Fetch RemoteConfig values
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // FirebaseRemoteConfig returns 0 for a key with no value, and any value other than 1
            // or 2 adds no ad view.
            val navigationNativeType = remoteConfig.getLong("new_explore_ad").toInt()

            //ad configuration
            if (binding.adContainerLayout.childCount <= 0 ){
                if (navigationNativeType == 1){
                    val adView = layoutInflater.inflate(R.layout.layout_home_pure_ad, null, false)
                    // Example: if ad_pure_layout is missing, missingId becomes the second value.
                    // If it is present but adCard is missing, the first value stays. With both
                    // present, the view is added and nothing is thrown.
                    var missingId = 2131427573
                    if (ViewBindings.findChildViewById<View>(adView, R.id.ad_pure_layout) as GooglePureAdView? != null) {
                        if (ViewBindings.findChildViewById<View>(adView, R.id.adCard) as MaterialCardView? != null) {
                            // The ad layout's root must be a FrameLayout for this cast to succeed.
                            binding.adContainerLayout.addView(adView as FrameLayout)
                            return
                        }
                    } else {
                        missingId = 2131427417
                    }
                    val resourceName = adView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }

                // Same checks as the branch above, using the native ad layout and ad_layout in
                // place of ad_pure_layout.
                if (navigationNativeType == 2){
                    val adView = layoutInflater.inflate(R.layout.layout_home_native_ad, null, false)
                    var missingId = 2131427573
                    if (ViewBindings.findChildViewById<View>(adView, R.id.ad_layout) as GoogleNativeAdView? != null) {
                        if (ViewBindings.findChildViewById<View>(adView, R.id.adCard) as MaterialCardView? != null) {
                            binding.adContainerLayout.addView(adView as FrameLayout)
                            return
                        }
                    } else {
                        missingId = 2131427418
                    }
                    val resourceName = adView.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
        }
    }

    /**
     * Ignores any result other than RESULT_OK, then acts only for request code 336 with a non-null
     * data uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK){
            return
        }

        if (requestCode == 336){
            //받아온 결과처리
            if(data != null){
                val uri = data.data
                if (uri != null) {
                    //스플래쉬로 이동하면서 uri를 전달한다.
                    val context = requireContext()
                    val splashIntent = Intent(context, SplashActivity::class.java)
                    // If a SplashActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes
                    // the activities above it before the intent is delivered.
                    splashIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    splashIntent.action = Intent.ACTION_VIEW
                    splashIntent.setDataAndType(uri, "application/pkpass")
                    startActivity(splashIntent)
                }
            }
        }
    }
}
