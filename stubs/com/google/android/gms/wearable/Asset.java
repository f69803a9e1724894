// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a blob attached to a data item.
package com.google.android.gms.wearable;

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] assetData) {
        return new Asset(assetData.clone());
    }

    public byte[] getData() {
        return data;
    }
}
