package app.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.code.dao.AppPreference
import app.di.BaseAppService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class PremiumViewModel(
    application: BaseAppService,
    internal val billingService: BillingService
) : ViewModel() {
    /**
     * The premium flag starts from the stored preference, so the UI reflects the cached state
     * before any purchase data arrives. It defaults to false when the key is absent.
     */
    private val uiState = MutableStateFlow(
        BillingUiState(
            isPremiumUser = AppPreference.instance(application)
                .getBoolean(application.getString(R.string.is_premium_user_key), false)
        )
    )

    val publicUiState: StateFlow<BillingUiState> = uiState
    val purchaseFlow = billingService.billingStateView

    init {
        viewModelScope.launch { loadProduct() }
        viewModelScope.launch {
            billingService.purchasesView.collect {
                it?.let {
                    // Null emissions are ignored. Only a purchase listing "premium_upgrade" sets
                    // the flag, and this collector never sets it back to false.
                    if (it.products.contains("premium_upgrade")) {
                        uiState.value = uiState.value.copy(isPremiumUser = true)
                    }
                }
            }
        }
    }

    /**
     * This re-reads the stored flag and overwrites the current value, so it can turn premium back
     * off.
     */
    internal fun checkPremiumStatus() {
        val isPremiumUser = billingService.premiumStore.getBoolean(
            billingService.context.getString(
                R.string.is_premium_user_key
            ), false
        )
        uiState.value = uiState.value.copy(isPremiumUser = isPremiumUser)
    }

    private suspend fun loadProduct() {
        val productDetails =
            withContext(Dispatchers.IO) {
                billingService.productDetailsQuery()
            }
        // Only productDetails is replaced. isPremiumUser keeps whatever value it had when this
        // line runs.
        uiState.value = uiState.value.copy(productDetails = productDetails)
    }
}
