/*
 * Builds the ONEWallet Geofence notification channel, using one string as both id and name.
 */
package com.google.common.io;

import android.app.NotificationChannel;

public final class e_2 {
    public static NotificationChannel a() {
        return new NotificationChannel("ONEWallet Geofence", "ONEWallet Geofence", 4);
    }
}
