/*
 * Publishes a code-type change to two state holders, with the card refresh running even when
 * updateUI is false.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputCodeTypeUpdate(
    scope: CoroutineScope,
    updateUI: Boolean,
    type: String
){
    if (updateUI) {
        // The edit screen receives only the type string, but only when updateUI is true.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.CodeTypeUpdate(type)
    }
    // The card receives the whole inputCode rather than the type string.
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.CodeTypeUpdate(inputCode)
}
