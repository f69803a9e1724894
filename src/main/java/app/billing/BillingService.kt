/*
 * Wraps a Play Billing client. It builds and connects the client on construction, launches
 * purchases, and turns the results into two state flows. Connection outcomes arrive through the
 * nested StateListener, which sets isConnected or an error and rebuilds the client after a
 * disconnect. Purchase results arrive in onPurchasesUpdated, which publishes each purchased item,
 * saves a preference flag when that item includes "premium_upgrade", and acknowledges it if
 * needed. Because connecting is asynchronous, callers should await waitForConnection before using
 * billingClient.
 */
package app.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import app.code.dao.AppPreference
import com.calsatec.onewallet.R

class BillingService(val context: Context) : PurchasesUpdatedListener {
    /**
     * Internal so that PurchaseQueryListener can write the same preference key.
     */
    internal val premiumStore = AppPreference.getInstance(context)

    private val _billingState = MutableStateFlow(BillingState())
    /**
     * This is the same object as _billingState. Every update below swaps in a whole new
     * BillingState through copy, so observers see one value per change.
     */
    val billingStateView = _billingState

    /**
     * Holds the last purchased Purchase and stays null until one arrives. It is written here and
     * by PurchaseQueryListener.
     */
    internal val _purchasesFlow = MutableStateFlow<Purchase?>(null)
    val purchasesView = _purchasesFlow

    /**
     * Set by connect during init, and replaced by a new client on each reconnect.
     */
    var billingClient : BillingClient? = null

    init {
        connect()
    }

    // Polls every 100 ms until the client is ready; gives false after 5 s.
    suspend fun waitForConnection(): Boolean {
        // The loop ends once either the client reports ready or StateListener has set isConnected.
        // A null client counts as not ready.
        return withTimeoutOrNull(5000) {
            while (billingClient?.isReady != true && !_billingState.value.isConnected) {
                delay(100)
            }
            true
        } ?: false
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cleared first, so every outcome, including a cancel or an error, ends the purchasing
        // state.
        _billingState.value = _billingState.value.copy(isPurchasing = false)
        when (billingResult.responseCode) {
            // Code 0 with a null list does nothing. Each purchased item overwrites the flow in
            // turn, so the last one wins. Items in any other state, such as pending, are skipped.
            0 -> purchases?.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    _purchasesFlow.value = purchase
                    if (purchase.products.contains("premium_upgrade")) {
                        premiumStore.putBoolean(context.getString(R.string.premium_user), true)
                    }
                    // Only unacknowledged purchases are sent, so an already acknowledged token is
                    // not sent again.
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }
                }
            }
            1 -> _billingState.value = _billingState.value.copy(error = "Purchase canceled")
            else -> _billingState.value = _billingState.value.copy(
                error = "Purchase failed: ${billingResult.debugMessage}"
            )
        }
    }

    /** Opens the store's purchase sheet; the outcome comes back through onPurchasesUpdated. */
    fun launchPurchase(activity: Activity, productDetails: ProductDetails) {
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build())
            )
            .build()
        // With no client, this returns without touching state. Code 0 only means the sheet opened;
        // isPurchasing stays true until onPurchasesUpdated clears it.
        val result = billingClient?.launchBillingFlow(activity, params) ?: return
        _billingState.value = if (result.responseCode == 0) {
            _billingState.value.copy(isPurchasing = true, error = null)
        } else {
            _billingState.value.copy(error = "Purchase failed: ${result.debugMessage}")
        }
    }

    fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The callback ignores its result, so this method reports nothing back to the state flows.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
    }

    private fun connect() {
        // The service itself is the purchases listener. Enabling pending one-time purchases lets
        // them arrive in a pending state, which onPurchasesUpdated skips.
        val client = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // Assigned before startConnection so that waitForConnection can poll isReady while setup
        // runs.
        billingClient = client
        client.startConnection(StateListener(this))
    }

    /**
     * Keeps the service so it can write the private state flow and call the private connect.
     */
    internal class StateListener(
        val service: BillingService
    ) : BillingClientStateListener {

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == 0) {
                service._billingState.value = service._billingState.value.copy(isConnected = true)
            } else {
                service._billingState.value = service._billingState.value.copy(
                    isConnected = false,
                    error = "Billing setup failed: ${billingResult.debugMessage}"
                )
            }
        }

        /**
         * Marks the service disconnected first, so waitForConnection keeps polling until the new
         * client built by connect reports ready.
         */
        override fun onBillingServiceDisconnected() {
            service._billingState.value = service._billingState.value.copy(
                isConnected = false
            )

            // Reconnect right away after losing the connection.
            service.connect()
        }
    }
}
