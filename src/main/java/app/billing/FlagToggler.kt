/*
 * Flips a nullable Boolean held in Compose state. While it is still null, it starts from the
 * opposite of isPremiumUser, so isPremiumUser true gives false.
 */
package app.billing

import androidx.compose.runtime.MutableState

internal class FlagToggler(
    val toggleFlow: MutableState<Boolean?>,
    val uiStateFlow: MutableState<BillingUIState>
) : () -> Unit {
    override fun invoke() {
        val currentToggle = toggleFlow.value
        val newToggle = when (currentToggle) {
            null -> !uiStateFlow.value.isPremiumUser
            true -> false
            false -> true
        }
        toggleFlow.value = newToggle
    }
}
