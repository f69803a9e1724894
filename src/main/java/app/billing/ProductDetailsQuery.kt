/*
 * Fetches details for the single in-app product "premium_upgrade" and turns the billing client's
 * callback into a suspending call. queryProduct first waits for a connection and returns null if
 * none comes within the wait. Otherwise it suspends until ProductDetailsCallback resumes it with
 * the first listed product. It resumes with null on any non-zero response code or an empty list.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class ProductDetailsQuery(private val service: BillingService) {

    suspend fun queryProduct(): ProductDetails? {
        if (!service.waitForConnection()) return null

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId("premium_upgrade")
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()
        // If billingClient is null here, no callback is registered, so the coroutine stays
        // suspended until it is cancelled.
        return suspendCancellableCoroutine { continuation ->
            service.billingClient?.queryProductDetailsAsync(
                queryProductDetailsParams,
                ProductDetailsCallback(continuation)
            )
        }
    }

    class ProductDetailsCallback(
        private val continuation: CancellableContinuation<ProductDetails?>
    ) : ProductDetailsResponseListener {
        override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
            // Each branch resumes exactly once; resuming the same continuation a second time would
            // throw.
            if (billingResult.responseCode == 0) {
                // getOrNull turns an empty list into null instead of throwing.
                continuation.resume(productDetailsList.getOrNull(0))
            } else {
                continuation.resume(null)
            }
        }
    }
}
