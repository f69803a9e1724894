// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a running subclass (created by the system or a test) receives every data item put and message
// sent in this process, on the main thread, from onCreate to onDestroy.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        DataLayer.SERVICES.add(this);
    }

    @Override
    public void onDestroy() {
        DataLayer.SERVICES.remove(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
