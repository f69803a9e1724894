package com.calsatec.onewallet;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.orhanobut.logger.Logger;

/**
 * Listens to DataItems and Messages from the local node.
 */

public class DataLayerListenerService extends WearableListenerService {
    private static final String START_ACTIVITY_PATH = "/start-activity";
    private static final String DATA_ITEM_RECEIVED_PATH = "/data-item-received";
    /**
     * Paths are compared exactly with what the other node sends.
     */
    public static final String COUNT_PATH = "/count";


    /**
     * Replies to the originating node for each changed data item on the count path.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Logger.d("onDataChanged: " + dataEvents);

        /*
	     A data item represents the basic unit of Wear communication, which synchronizes small bits of data between a handheld and wearable.
         */
        for (DataEvent event : dataEvents) {
            Uri uri = event.getDataItem().getUri();
            String path = uri.getPath();
            // Only data items on the count path get a reply; other paths are ignored.
            if (COUNT_PATH.equals(path)) {
                // Get the node id of the node that created the data item from the host portion of
                // the Uri.
                String nodeId = uri.getHost();
                // Set the data of the message to be the bytes of the Uri.
                byte[] payload = uri.toString().getBytes();

                // Send the rpc
                Wearable.getMessageClient(this)
                        .sendMessage(nodeId, DATA_ITEM_RECEIVED_PATH, payload)
                        .addOnCompleteListener(task -> {
                            // The result is only logged, and a failed send is not retried.
                            if (task.isSuccessful()) {
                                Logger.d("Message sent successfully");
                            } else {
                                Logger.d("Message failed.");
                            }
                        });

            }
        }
    }

    /**
     * Opens the main screen when a start-activity message arrives.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Logger.d("onMessageReceived: " + messageEvent);

        // Messages on any other path are ignored.
        if (messageEvent.getPath().equals(START_ACTIVITY_PATH)) {
            Intent startIntent = new Intent(this, MainActivity.class);
            // A service has no task of its own, so it needs NEW_TASK to start an activity.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }
    }
}
