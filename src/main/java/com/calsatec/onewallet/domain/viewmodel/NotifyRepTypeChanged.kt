/*
 * Signals the card UI that the rep type changed, with no payload.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState

fun CodeInputViewModel.notifyRepTypeChanged() {
    _updateCardUI.value = CardUIState.RepTypeChanged()
}
