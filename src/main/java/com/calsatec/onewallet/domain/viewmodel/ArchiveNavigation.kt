/*
 * Emits ArchiveSucceed and then Finish as navigation events, in that order.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.calsatec.onewallet.domain.viewmodel.CodeInputViewModel.Navigation

internal suspend fun CodeInputViewModel.archiveNavigation() {
    _navigation.value = Navigation.ArchiveSucceed()
    _navigation.value = Navigation.Finish()
}
