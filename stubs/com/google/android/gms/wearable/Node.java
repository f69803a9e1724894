// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a device of the network.
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
