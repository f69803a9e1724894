package app.di

import com.google.android.gms.location.LocationServices
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.viewmodel.GeofenceViewModel

/**
 * Factory function for [GeofenceViewModel] backed by the geofencing client of [app].
 */
fun geofenceViewModelFactory(app: AppApplication): () -> GeofenceViewModel = {
    val geofencingClient = LocationServices.getGeofencingClient(app)
    GeofenceViewModel(geofencingClient)
}
