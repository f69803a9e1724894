/*
 * Sends inputCode's subtitle to both UIs: the edit UI only when updateUI is true, the card UI on
 * every call.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateSubTitle(updateUI: Boolean) {
    if (updateUI)
        _updateEditUI.value = EditUIState.SubTitleUpdate(inputCode.subtitle)

    _updateCardUI.value = CardUIState.SubTitleUpdate(inputCode.subtitle)
}
