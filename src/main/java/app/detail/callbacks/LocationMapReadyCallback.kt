/*
 * Once the map is ready, this turns on the location button, toolbar, zoom controls and zoom
 * gestures. It then centres the camera on the given position and drops a marker titled with the
 * code's title.
 */
package app.detail.callbacks

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.calsatec.onewallet.domain.model.Code

class LocationMapReadyCallback(val position: LatLng, val code: Code) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isMyLocationButtonEnabled = true
        googleMap.uiSettings.isMapToolbarEnabled = true
        googleMap.uiSettings.isZoomControlsEnabled = true
        googleMap.uiSettings.isZoomGesturesEnabled = true
        // moveCamera jumps straight to the position and zoom, without animation.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17F))
        googleMap.addMarker(MarkerOptions().title(code.title).position(position))
    }
}
