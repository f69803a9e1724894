/*
 * Restores purchases by asking the billing client for owned in-app purchases, then reloading the
 * stored premium flag into the view model's state.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams

internal class ConnectBillingCoroutine(private val viewModel: PremiumViewModel) {
    suspend fun run() {
        viewModel.billingService.run service@{
            this.billingClient?.run {
                val queryListener = PurchaseQueryListener(this@service)
                // The store answers the owned purchases through the listener, which stores the
                // premium flag.
                queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    queryListener
                )
            }
        }
        // Runs even when billingClient is null, because the null-safe call above only skips the
        // query.
        viewModel.checkPremiumStatus()
    }
}
