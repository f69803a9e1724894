/*
 * Publishes the lower group of six boarding-pass key/value pairs to the edit state, when updateUI
 * is true, and always to the card state.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputExtendBoardingPass2Update(
    scope: CoroutineScope,
    updateUI: Boolean,
    key1: String,
    value1: String,
    key2: String,
    value2: String,
    key3: String,
    value3: String,
    key4: String,
    value4: String,
    key5: String,
    value5: String,
    key6: String,
    value6: String
){
    if (updateUI) {
        // Arguments go in pair order, key1, value1 through key6, value6, so swapping any two
        // shifts labels onto the wrong values.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.ExtendBoardingPassTypeBottom(
                key1, value1, key2, value2, key3, value3, key4, value4, key5, value5, key6, value6
            )
    }
    // The card state gets the same twelve values in the same order.
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.ExtendBoardingPass2(
            key1, value1,
            key2, value2, key3, value3,
            key4, value4, key5, value5, key6, value6
        )
}
