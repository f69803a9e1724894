package com.google.common.io;

import android.app.NotificationChannel;

/**
 * Turns vibration off on the given notification channel, changing that object in place.
 */
public final class h_2 {
  public static void b(NotificationChannel notificationChannel) {
    notificationChannel.enableVibration(false);
  }
}
