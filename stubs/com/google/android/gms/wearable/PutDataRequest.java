// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a data item to put.
package com.google.android.gms.wearable;

public class PutDataRequest {
    private final String path;
    private final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    /** Delivery here is always at once. */
    public PutDataRequest setUrgent() {
        return this;
    }

    String getPath() {
        return path;
    }

    DataMap getDataMap() {
        return dataMap;
    }
}
