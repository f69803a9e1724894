// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// messages, delivered in this process to the listeners.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicInteger;

public class MessageClient {
    private static final AtomicInteger REQUEST_IDS = new AtomicInteger();

    MessageClient() {
    }

    public interface OnMessageReceivedListener {
        void onMessageReceived(MessageEvent messageEvent);
    }

    /** Delivers the message to every listener in this process, whichever node it is addressed to. */
    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        int requestId = REQUEST_IDS.incrementAndGet();
        DataLayer.deliver(new MessageEvent(path, data));
        return Tasks.forResult(requestId);
    }

    public Task<Void> addListener(OnMessageReceivedListener listener) {
        DataLayer.MESSAGE_LISTENERS.add(listener);
        return Tasks.forResult(null);
    }

    public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
        return Tasks.forResult(DataLayer.MESSAGE_LISTENERS.remove(listener));
    }
}
