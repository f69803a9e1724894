/*
 * Publishes an expiry-date change to the edit screen state, when asked, and always to the card
 * state.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputExpiredDateUpdate(
    scope: CoroutineScope,
    updateUI: Boolean
){
    if (updateUI) {
        // The edit state gets both the formatted text from formatExpiredData and the raw
        // expiredDate value.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.ExpireDateUpdate(
                inputCode.formatExpiredData(),
                inputCode.expiredDate
            )
    }
    // The card gets only inputCode.dDay, not the date.
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.ExpireDateUpdate(inputCode.dDay)
}
