// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a received message.
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String path;
    private final byte[] data;

    MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MessageEvent(" + path + ", " + data.length + " bytes)";
    }
}
