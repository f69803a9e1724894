/*
 * UI snapshot of premium flag, product, loading and error; starts in loading.
 */
package app.billing

import com.android.billingclient.api.ProductDetails

data class BillingUIState(
    val isPremiumUser: Boolean = false,
    val productDetails: ProductDetails? = null,
    val isLoading: Boolean = true,
    val error: String? = null
)
