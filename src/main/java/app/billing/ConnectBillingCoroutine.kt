package app.billing

import com.google.android.gms.internal.play_billing.zzbt
import com.google.android.gms.internal.play_billing.zzie

internal class ConnectBillingCoroutine(private val viewModel: PremiumViewModel) {
    suspend fun run() {
        viewModel.billingService.run service@{
            // With no billingClient, the purchase query is skipped entirely.
            this.billingClient?.run {
                val queryListener = PurchaseQueryListener(this@service)
                // Query purchases asynchronously; if the task could not be scheduled, report a missing result
                if (u3.c_2.f(
                        u3.t_2(this, queryListener),
                        30000L,
                        u3.r_2(this, queryListener),
                        this.r(),
                        this.e()
                    ) == null
                ) {
                    // On this path the listener is still called with a result code, so the query
                    // finishes even when nothing was scheduled.
                    val resultCode = this.u()
                    this.z(9, resultCode, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC)
                    queryListener.onQueryPurchases(resultCode, zzbt.zzk())
                }
            }
        }
        // This runs after the query block, even when billingClient is null.
        viewModel.checkPremiumStatus()
    }
}
