/*
 * Propagates a wallet type change to the edit and card UI states, then seeds type-specific extra
 * fields for a code without an id. Type 1 puts fixed boarding-pass labels on the card UI, type 2
 * puts localized credit-card labels on the edit UI, and any other type puts six empty generic
 * fields on the edit UI.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateWalletType(editUpdateUI: Boolean, type: Int) {
    if (editUpdateUI)
        _updateEditUI.value = EditUIState.WalletTypeUpdate(type)

    _updateCardUI.value = CardUIState.WalletTypeUpdate(type)

    // Only a code whose id is null gets these default fields; a code with an id is left unchanged
    // here.
    if (inputCode.id == null) {
        when (type) {
            1 -> {
                //BoardingPass
                _updateCardUI.value = CardUIState.ExtendBoardingPass2(
                    "Flight", "",
                    "Gate", "",
                    "Seat", "",
                    "Date", "",
                    "Class", "",
                    "Passenger", ""
                )
            }
            2 -> {
                //Credit Card
                _updateEditUI.value = EditUIState.ExtendCreditCard(AppApplication.INSTANCE.getString(R.string.valid_date),"",AppApplication.INSTANCE.getString(R.string.cvc),"",AppApplication.INSTANCE.getString(R.string.card_holder),"")
            }
            else -> {
                //Generic
                _updateEditUI.value = EditUIState.ExtendGeneric("", "", "", "", "", "")
            }
        }
    }
}
