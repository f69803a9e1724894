/*
 * Adapts GeofenceViewModel.createGeofencePendingIntent to a Kotlin no-argument function, calling
 * it again on every invoke.
 */
package com.calsatec.onewallet.domain.viewmodel;

import kotlin.jvm.functions.Function0;

public final class GeofenceViewModelProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return GeofenceViewModel.createGeofencePendingIntent();
    }
}
