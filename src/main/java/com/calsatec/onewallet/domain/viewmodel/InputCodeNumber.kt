/*
 * Publishes the current inputCode's number to the card preview. When updateUI is true, it
 * publishes it to the edit form first.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

internal suspend fun CodeInputViewModel.inputCodeNumber(updateUI: Boolean) {
    if (updateUI) {
        _updateEditUI.value = EditUIState.CodeNumberUpdate(
            inputCode
        )
    }
    _updateCardUI.value = CardUIState.CodeNumberUpdate(
        inputCode
    )
}
