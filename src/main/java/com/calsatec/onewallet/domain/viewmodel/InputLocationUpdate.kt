/*
 * Forwards a location and address, each possibly null, to the edit screen state when updateUI is
 * true; the card state is left unchanged.
 */
package com.calsatec.onewallet.domain.viewmodel

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

internal suspend fun CodeInputViewModel.inputLocationUpdate(
    scope: CoroutineScope,
    updateUI: Boolean,
    latLng: LatLng?,
    address: String?
){
    if (updateUI) {
        // Passing both as null gives the same state that inputLocationClear sends.
        _updateEditUI.value =
            CodeInputViewModel.EditUIState.LocationUpdate(latLng, address)
    }
}
