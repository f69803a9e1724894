/*
 * Keeps the paywall's UI state. The premium flag is seeded from preferences, and product details
 * are loaded once at construction. init starts the product load and collects purchase updates; any
 * update whose products include "premium_upgrade" marks the user premium. purchase needs product
 * details to have loaded. restorePurchases delegates to ConnectBillingCoroutine, which ends by
 * re-reading the stored flag through checkPremiumStatus.
 */
package app.billing

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.code.dao.AppPreference
import com.calsatec.onewallet.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PremiumViewModel(
    application: Context,
    internal val billingService: BillingService
) : ViewModel() {
    /**
     * The initial flag uses a key from string resources and falls back to false when nothing is
     * stored.
     */
    private val uiState = MutableStateFlow(
        BillingUIState(
            isPremiumUser = AppPreference.getInstance(application)
                .getBoolean(application.getString(R.string.is_premium_user_key), false)
        )
    )

    val publicUiState: StateFlow<BillingUIState> = uiState
    val purchaseFlow = billingService.billingStateView

    init {
        viewModelScope.launch { loadProduct() }
        viewModelScope.launch {
            billingService.purchasesView.collect {
                it?.let {
                    // Null emissions are skipped. This path can only set the flag to true, never
                    // back to false.
                    if (it.products.contains("premium_upgrade")) {
                        uiState.value = uiState.value.copy(isPremiumUser = true)
                    }
                }
            }
        }
    }

    internal fun checkPremiumStatus() {
        val isPremiumUser = billingService.premiumStore.getBoolean(
            billingService.context.getString(
                R.string.is_premium_user_key
            ), false
        )
        // Unlike the collector in init, this can also turn the flag to false, if the stored value
        // is false or missing.
        uiState.value = uiState.value.copy(isPremiumUser = isPremiumUser)
    }

    /** Buy: the store's purchase sheet for the queried product, when there is one. */
    internal fun purchase(activity: Activity) {
        // Returns silently while productDetails is null, which is the case before loadProduct
        // completes.
        val productDetails = uiState.value.productDetails ?: return
        billingService.launchPurchase(activity, productDetails)
    }

    /** Restore: asks the store for the purchases already owned. */
    internal fun restorePurchases() {
        viewModelScope.launch { ConnectBillingCoroutine(this@PremiumViewModel).run() }
    }

    private suspend fun loadProduct() {
        val productDetails =
            withContext(Dispatchers.IO) {
                ProductDetailsQuery(billingService).queryProduct()
            }
        // Only productDetails and the loading state are replaced. isPremiumUser keeps whatever
        // value it had when this line runs.
        uiState.value = uiState.value.copy(productDetails = productDetails, isLoading = false)
    }
}
