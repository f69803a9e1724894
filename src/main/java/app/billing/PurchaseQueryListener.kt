/*
 * Handles the result of a purchases query. On code 0 it looks for a purchased "premium_upgrade"
 * item and writes whether one was found into the preference store. If one was found, it publishes
 * the item and acknowledges it when needed. Any other code leaves the store and flows untouched.
 */
package app.billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.calsatec.onewallet.R

internal class PurchaseQueryListener(
    private val service: BillingService
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchasesList: MutableList<Purchase>) {
        if (billingResult.responseCode == 0) {
            // find returns the first match; pending items don't count.
            val premiumPurchase = purchasesList.find { purchase ->
                purchase.products.contains("premium_upgrade") &&
                        purchase.purchaseState == Purchase.PurchaseState.PURCHASED
            }
            // Writes false as well when no match is found, so the stored flag follows the query.
            // onPurchasesUpdated, by contrast, only ever sets it to true.
            service.premiumStore.putBoolean(
                service.context.getString(R.string.premium_user),
                premiumPurchase != null
            )
            if (premiumPurchase != null) {
                service._purchasesFlow.value = premiumPurchase
                if (!premiumPurchase.isAcknowledged) {
                    service.acknowledgePurchase(premiumPurchase)
                }
            }
        }
    }
}
