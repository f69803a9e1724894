// Stand-in for Google Maps (play-services-maps needs Play services to render): no map is drawn; the markers added are listed
// as text in the fragment's plain box.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final TextView markers;

    GoogleMap(TextView markers) {
        this.markers = markers;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void addMarker(MarkerOptions options) {
        if (markers.length() > 0) {
            markers.append("\n");
        }
        markers.append(options.getTitle() + " (" + options.getPosition().latitude + ", " + options.getPosition().longitude + ")");
    }
}
