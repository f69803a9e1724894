/*
 * Publishes three generic key/value pairs to the edit state, when updateUI is true, and to the
 * card state along with an image string.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputExtendGeneric4Update(
    scope: CoroutineScope,
    updateUI: Boolean,
    k1: String,
    v1: String,
    k2: String,
    v2: String,
    k3: String,
    v3: String,
    image: String
){
    if (updateUI) {
        // The edit state gets only the three pairs; image is not passed to it.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.ExtendGeneric(
                k1, v1, k2, v2, k3, v3
            )
    }
    // Only the card state receives image.
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.ExtendGeneric(k1, v1, k2, v2, k3, v3, image)
}
