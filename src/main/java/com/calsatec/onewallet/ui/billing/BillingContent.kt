/*
 * Renders the billing screen from two view-model flows. publicUiState chooses between a loading
 * spinner, premium content and the paywall, and purchaseFlow supplies the paywall's progress and
 * error. Paywall callbacks call purchase or restorePurchases, or finish the activity. A local
 * debug override can replace the premium flag, and the controls for it appear only while
 * showDebugToggle is true.
 */
package com.calsatec.onewallet.ui.billing

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.billing.PaywallScreen
import billing.PremiumContent
import com.calsatec.onewallet.R

@Composable
fun BillingContent(activity: BillingActivity) {
    val viewModel = activity.viewModel

    val uiState by viewModel.publicUiState.collectAsState()
    val purchaseFlowState by viewModel.purchaseFlow.collectAsState()
    // Debug override of the premium state; null falls back to the real state
    var debugPremiumOverride by remember { mutableStateOf<Boolean?>(null) }
    // Read-only and never reassigned here, so it keeps its starting value of false.
    val showDebugToggle by remember { mutableStateOf(false) }
    // Example: an override of true while uiState.isPremiumUser is false shows PremiumContent.
    val isPremiumUser = debugPremiumOverride ?: uiState.isPremiumUser

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Loading is checked first, so neither the override nor the real flag can show premium
        // content or the paywall until loading ends.
        when {
            uiState.isLoading -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            isPremiumUser -> PremiumContent(onDone = { activity.finish() })
            else -> {
                // onClearError assigns a copy of purchaseFlow's value with only error set to null,
                // so isPurchasing keeps its value.
                PaywallScreen(
                    product = uiState.productDetails,
                    isLoading = purchaseFlowState.isPurchasing,
                    errorMessage = purchaseFlowState.error,
                    onPurchase = { viewModel.purchase(activity) },
                    onRestore = { viewModel.restorePurchases() },
                    onBackPressed = { activity.finish() },
                    onClearError = { viewModel.purchaseFlow.value = viewModel.purchaseFlow.value.copy(error = null) }
                )
            }
        }

        if (showDebugToggle && !uiState.isLoading) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // With no override yet and a real value of false, the first tap stores true. Later
                // taps flip the stored override.
                IconButton(onClick = { debugPremiumOverride = !(debugPremiumOverride ?: uiState.isPremiumUser) }) {
                    DebugToggleContent(isPremiumUser = isPremiumUser)
                }
                // The badge background uses 10% alpha of primary when premium and of error
                // otherwise, matching the icon tint.
                Surface(
                    modifier = Modifier.padding(end = 8.dp),
                    shape = RoundedCornerShape(4),
                    color = if (isPremiumUser) {
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                    } else {
                        MaterialTheme.colorScheme.error.copy(alpha = 0.1f)
                    }
                ) {
                    DebugStatusBadge(isPremiumUser = isPremiumUser)
                }
            }
        }

        // Reads the real uiState.isPremiumUser, not the debug override, and requires no purchase
        // error, so the success toast follows the actual state.
        if (uiState.isPremiumUser && !uiState.isLoading && purchaseFlowState.error == null) {
            Toast.makeText(activity.applicationContext, R.string.billing_success, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
