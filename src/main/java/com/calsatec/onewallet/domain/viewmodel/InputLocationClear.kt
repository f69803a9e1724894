/*
 * Clears the location on the edit screen, when updateUI is true, by sending null coordinates and
 * address; the card state is left unchanged.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputLocationClear(
    scope: CoroutineScope,
    updateUI: Boolean
){
    if (updateUI) {
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.LocationUpdate(null, null)
    }
}
