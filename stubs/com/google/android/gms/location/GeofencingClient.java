// Stand-in for fused location / geofencing (play-services-location needs Play services at run time):
// the geofences added are held in this process with their PendingIntent. Nothing tracks the
// device's position: a run calls triggerTransition, which sends that PendingIntent with the extras
// GeofencingEvent.fromIntent reads back.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {
    /** request id -> registration, for the whole process. */
    private static final Map<String, Registration> REGISTERED = new LinkedHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    private static final class Registration {
        final Geofence geofence;
        final PendingIntent pendingIntent;

        Registration(Geofence geofence, PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        synchronized (REGISTERED) {
            for (Geofence geofence : geofencingRequest.getGeofences()) {
                REGISTERED.put(geofence.getRequestId(), new Registration(geofence, pendingIntent));
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (REGISTERED) {
            for (Iterator<Registration> it = REGISTERED.values().iterator(); it.hasNext(); ) {
                if (it.next().pendingIntent.equals(pendingIntent)) {
                    it.remove();
                }
            }
        }
        return Tasks.forResult(null);
    }

    /**
     * Test hook: the device makes the transition (Geofence.GEOFENCE_TRANSITION_ENTER ...) at the
     * geofence added under requestId. Sends its PendingIntent when the geofence is registered for
     * that transition; returns whether it was sent.
     */
    public boolean triggerTransition(String requestId, int transition) {
        Registration registration;
        synchronized (REGISTERED) {
            registration = REGISTERED.get(requestId);
        }
        if (registration == null || (registration.geofence.getTransitionTypes() & transition) == 0) {
            return false;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(requestId);
        Intent fillIn = new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, ids);
        try {
            registration.pendingIntent.send(context, 0, fillIn);
            return true;
        } catch (PendingIntent.CanceledException e) {
            return false;
        }
    }
}
