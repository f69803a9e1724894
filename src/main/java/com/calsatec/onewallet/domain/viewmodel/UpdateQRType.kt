/*
 * Reports a QR type change: the edit UI gets the type string only when updateUI is true, while the
 * card UI gets inputCode on every call.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.CardUIState
import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateQRType(updateUI: Boolean, type: String) {
    if (updateUI)
        _updateEditUI.value = EditUIState.QRTypeUpdate(type)

    _updateCardUI.value = CardUIState.QRTypeUpdate(inputCode)
}
