// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// one connected peer node, so that sends happen.
package com.google.android.gms.wearable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class NodeClient {
    NodeClient() {
    }

    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(Collections.singletonList(new Node() {
            @Override
            public String getId() {
                return DataLayer.PEER_NODE_ID;
            }
        }));
    }
}
