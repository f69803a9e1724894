/*
 * Sends the given id to the edit UI as UpdateId state.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.EditUIState

fun CodeInputViewModel.updateId(id: Int) {
    _updateEditUI.value = EditUIState.UpdateId(id)
}
