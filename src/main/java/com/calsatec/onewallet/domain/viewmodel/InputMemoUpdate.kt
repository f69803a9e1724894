/*
 * Publishes a memo change by sending the whole inputCode to the edit screen state when updateUI is
 * true; the card state is left unchanged.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputMemoUpdate(
    scope: CoroutineScope,
    updateUI: Boolean
){
    if (updateUI) {
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.MemoUpdate(inputCode)
    }
}
