// Stand-in for Google Maps (play-services-maps needs Play services to render): a camera move; there is no camera to move.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
