/*
 * Pushes inputCode to the edit UI as OriginImage2Update, but only when updateUI is true.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateOriginImage2(updateUI: Boolean) {
    if (updateUI)
        _updateEditUI.value = EditUIState.OriginImage2Update(inputCode)
}
