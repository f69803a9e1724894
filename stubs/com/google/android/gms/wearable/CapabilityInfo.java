// Stand-in for the Wear data layer (play-services-wearable: not served, and it needs Play services):
// a capability and its nodes (never reported here).
package com.google.android.gms.wearable;

public interface CapabilityInfo {
}
