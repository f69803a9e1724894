// Stand-in for Google Maps (play-services-maps needs Play services to render):
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
