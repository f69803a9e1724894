package com.calsatec.onewallet.ui.billing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import app.billing.BillingUIState
import app.code.dao.AppPreference
import app.ui.util.markPromptShown
import com.android.billingclient.api.ProductDetails
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.ui.suggest.waitUntil
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import settings.SettingsStart.openSettings

/** P13: the paywall from the settings' supporter card, on the real billing library with no store. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A sandbox of its own (the extra instrumented package makes a new one): Compose keeps its main
// dispatcher in a static, tied to the Choreographer of the first test that composed (the splash).
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = ["app.billing"])
class PaywallTest {

    @Test
    fun paywallShowsItsContentBuyStaysUnpaidAndPremiumSeesItsScreen() {
        val (main, settings) = openSettings()
        settings.listView.scrollToPosition(0)
        Screens.settle()
        main.findViewById<View>(R.id.llBilling)!!.performClick()
        val paywall = Screens.open(shadowOf(main).nextStartedActivity) as BillingActivity
        // No store here: the product query answers nothing once the connection wait gives up.
        waitUntil { !paywall.viewModel.publicUiState.value.isLoading }
        Screens.dump(paywall)
        val shown = texts(paywall)
        println("== paywall: $shown")
        assertTrue(shown.containsAll(listOf("Go premium", "No ads", "FAQ", "Is it a subscription?")))

        // The store's answer for the product, handed in by the test: price, buy and restore show.
        val product = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"premium_upgrade","type":"inapp","title":"Premium","name":"Premium",
                "oneTimePurchaseOfferDetails":{"formattedPrice":"$2.99","priceAmountMicros":2990000,"priceCurrencyCode":"USD"}}""")
        val state = paywall.viewModel.publicUiState as MutableStateFlow<BillingUIState>
        state.value = state.value.copy(productDetails = product)
        Screens.settle()
        Screens.dump(paywall, "BillingActivity-product")
        assertTrue(texts(paywall).containsAll(listOf("Buy premium", "$2.99", "Restore purchases")))
        click(paywall, "Buy premium")
        click(paywall, "Restore purchases")
        Screens.settle()
        assertFalse(markPromptShown(paywall))
        assertTrue(texts(paywall).contains("Go premium"))

        // Premium set by the test's own call: the paywall gives way to the owner's screen.
        AppPreference.getInstance(paywall).putBoolean(paywall.getString(R.string.premium_user), true)
        val again = Screens.open(BillingActivity.createIntent(paywall)) as BillingActivity
        waitUntil { !again.viewModel.publicUiState.value.isLoading }
        Screens.dump(again, "BillingActivity-premium")
        assertTrue(texts(again).contains("You are premium"))
    }

    /** The app's preference store outlives a test: put the flag back. */
    @After
    fun tearDown() {
        val app = RuntimeEnvironment.getApplication()
        AppPreference.getInstance(app).putBoolean(app.getString(R.string.premium_user), false)
        Screens.closeAll()
    }

    private fun root(activity: Activity): SemanticsNode {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    private fun texts(activity: Activity): List<String> {
        Screens.settle()
        return nodes(root(activity)).flatMap { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text } }
    }

    /** Taps the clickable element holding [text], as a finger on it does. */
    private fun click(activity: Activity, text: String) {
        var node: SemanticsNode? = nodes(root(activity)).first { n -> n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screens.settle()
    }
}
