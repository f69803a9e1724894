// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// the process-wide hub. Phone and watch code run in one process here: every data item put and
// message sent is delivered on the main thread to the registered client listeners and to each
// running WearableListenerService (nothing reads old items back, so none are kept).
package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class DataLayer {
    static final String LOCAL_NODE_ID = "local-node";
    static final String PEER_NODE_ID = "peer-node";

    static final List<DataClient.OnDataChangedListener> DATA_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<MessageClient.OnMessageReceivedListener> MESSAGE_LISTENERS = new CopyOnWriteArrayList<>();
    static final List<WearableListenerService> SERVICES = new CopyOnWriteArrayList<>();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DataLayer() {
    }

    static void deliver(DataItem item) {
        MAIN.post(() -> {
            List<DataEvent> events = Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, item));
            for (DataClient.OnDataChangedListener listener : DATA_LISTENERS) {
                listener.onDataChanged(new DataEventBuffer(events));
            }
            for (WearableListenerService service : SERVICES) {
                service.onDataChanged(new DataEventBuffer(events));
            }
        });
    }

    static void deliver(MessageEvent event) {
        MAIN.post(() -> {
            for (MessageClient.OnMessageReceivedListener listener : MESSAGE_LISTENERS) {
                listener.onMessageReceived(event);
            }
            for (WearableListenerService service : SERVICES) {
                service.onMessageReceived(event);
            }
        });
    }
}
