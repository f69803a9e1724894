/*
 * Connection, in-progress purchase and last error; BillingService replaces it through copy.
 */
package app.billing

data class BillingState(
    val isConnected: Boolean = false,
    val isPurchasing: Boolean = false,
    val error: String? = null
)
