// Stand-in for Google Maps (play-services-maps needs Play services to render): a plain grey box in place of the map; getMapAsync
// hands the GoogleMap stand-in to the callback on the main thread once the view exists.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout box = new FrameLayout(inflater.getContext());
        box.setBackgroundColor(Color.LTGRAY);
        TextView markers = new TextView(inflater.getContext());
        markers.setTextColor(Color.BLACK);
        box.addView(markers);
        map = new GoogleMap(markers);
        deliver();
        return box;
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        deliver();
    }

    private void deliver() {
        if (map == null || pending.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map != null) {
                for (OnMapReadyCallback callback : pending) {
                    callback.onMapReady(map);
                }
                pending.clear();
            }
        });
    }
}
