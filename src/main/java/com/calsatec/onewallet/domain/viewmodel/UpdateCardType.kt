/*
 * Passes the given card type to the card UI as a CardTypeUpdate state.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import model.CardType

fun CodeInputViewModel.updateCardType(cardType: CardType) {
    _updateCardUI.value = CardUIState.CardTypeUpdate(cardType)
}
