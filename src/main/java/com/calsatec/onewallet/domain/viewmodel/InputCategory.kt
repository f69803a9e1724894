/*
 * Publishes inputCode's category to the card preview. When updateUI is true, it publishes it to
 * the edit form first.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

internal suspend fun CodeInputViewModel.inputCategory(updateUI: Boolean) {
    if (updateUI) {
        _updateEditUI.value = EditUIState.CategoryUpdate(
            inputCode.category
        )
    }
    _updateCardUI.value = CardUIState.CategoryUpdate(
        inputCode.category
    )
}
