// Stand-in for Google Maps (play-services-maps needs Play services to render): a position in degrees.
package com.google.android.gms.maps.model;

import java.util.Objects;

/**
 * Coordinates are kept as given, unlike the SDK, which clamps latitude into -90..90 and wraps
 * longitude into -180..180.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LatLng && ((LatLng) other).latitude == latitude && ((LatLng) other).longitude == longitude;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
