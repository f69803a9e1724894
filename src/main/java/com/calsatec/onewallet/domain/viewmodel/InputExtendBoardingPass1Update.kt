/*
 * Publishes the upper group of boarding-pass fields, two key/value pairs plus transitType, to the
 * edit and card states.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputExtendBoardingPass1Update(
    scope: CoroutineScope,
    updateUI: Boolean,
    key1: String,
    value1: String,
    key2: String,
    value2: String,
    transitType: String
){
    if (updateUI) {
        // The edit state is set only when updateUI is true.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.ExtendBoardingPassTypeTop(
                key1, value1, key2, value2, transitType
            )
    }
    // The card state is set even when updateUI is false; transitType follows the named pairs as a
    // positional argument.
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.ExtendBoardingPass1(key1 = key1, value1 = value1, key2 = key2, value2 = value2, transitType)
}
