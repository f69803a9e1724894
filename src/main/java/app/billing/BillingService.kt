package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import app.di.BaseAppService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withTimeoutOrNull
import app.code.dao.AppPreference

class BillingService(val context: BaseAppService) : PurchasesUpdatedListener {
    internal val premiumStore = AppPreference.getInstance(context)

    private val _billingState = MutableStateFlow(BillingState())
    val billingStateView = _billingState

    internal val _purchasesFlow = MutableStateFlow<Purchase?>(null)
    val purchasesView = _purchasesFlow

    var billingClient : BillingClient? = null

    init {
        connect()
    }

    // Polls every 100 ms until the client is ready; gives false after 5 s.
    suspend fun waitForConnection(): Boolean {
        return withTimeoutOrNull(5000) {
            while (billingClient?.isReady != true && !_billingState.value.isConnected) {
                delay(100)
            }
            true
        } ?: false
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        _billingState.value = _billingState.value.copy(isPurchasing = false)
        when (billingResult.responseCode) {
            0 -> purchases?.forEach { purchase ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    _purchasesFlow.value = purchase
                    if (purchase.products.contains("premium_upgrade")) {
                        premiumStore.putBoolean(context.getString(R.string.premium_user), true)
                    }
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

    fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { }
    }

    private fun connect() {
        val client = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(StateListener(this))
    }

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

        override fun onBillingServiceDisconnected() {
            service._billingState.value = service._billingState.value.copy(
                isConnected = false
            )

            // Reconnect right away after losing the connection.
            service.connect()
        }
    }
}
