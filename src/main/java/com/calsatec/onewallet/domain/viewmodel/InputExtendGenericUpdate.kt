/*
 * Publishes credit-card extras, each a title and a nullable value, to the edit state, when
 * updateUI is true, and always to the card state, where codeValue is taken from headerCode.code.
 */
package com.calsatec.onewallet.domain.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputExtendGenericUpdate(
    scope: CoroutineScope,
    updateUI: Boolean,
    validDateTitle: String,
    validDate: String?,
    cvcTitle: String,
    cvc: String?,
    nameTitle: String,
    name: String?
){
    if (updateUI) {
        // The edit state gets the titles and values unchanged, so a title is passed even when its
        // value is null or empty.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.ExtendCreditCard(
                validDateTitle, validDate, cvcTitle, cvc, nameTitle, name
            )
    }
    // A title is only shown on the card when its value is present
    _updateCardUI.value =
        CodeInputViewModel.CardUIState.ExtendCreditCard(
            codeType = "",
            codeValue = headerCode.code.toString(),
            validDateTitle = if (validDate.isNullOrEmpty()) "" else validDateTitle,
            validDate = validDate,
            cvcTitle = if (cvc.isNullOrEmpty()) "" else cvcTitle,
            cvc = cvc,
            nameTitle = if (name.isNullOrEmpty()) "" else nameTitle,
            name = name,
        )
}
