/*
 * Sends inputCode's title to both UIs: the edit UI only when updateUI is true, the card UI on
 * every call.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateTitle(updateUI: Boolean) {
    if (updateUI)
        _updateEditUI.value = EditUIState.TitleUpdate(inputCode.title)

    _updateCardUI.value = CardUIState.TitleUpdate(inputCode.title)
}
