/*
 * Closes the flow after a delete by emitting only the Finish navigation event.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.Navigation

internal suspend fun CodeInputViewModel.deleteNavigation() {
    _navigation.value = Navigation.Finish()
}
