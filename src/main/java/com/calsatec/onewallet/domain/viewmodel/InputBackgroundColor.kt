/*
 * Pushes the current card to the card preview's background, and first to the edit form when
 * updateUI is true. It then tells the card whether the given color is dark.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

import app.ui.util.ColorUtils

internal suspend fun CodeInputViewModel.inputBackgroundColor(updateUI: Boolean, color: Int) {
    if (updateUI) {
        _updateEditUI.value = EditUIState.CardBackgroundUpdate(
            inputCode
        )
    }
    _updateCardUI.value = CardUIState.CardBackgroundUpdate(
        inputCode
    )
    _updateCardUI.value = CardUIState.TextColorUpdate(
        ColorUtils.isDarkColor(color)
    )
}
