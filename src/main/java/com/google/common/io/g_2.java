package com.google.common.io;

import android.app.NotificationChannel;

/**
 * Sets the description of the given notification channel to ONEWallet Floating.
 */
public final class g_2 {
  public static void b(NotificationChannel notificationChannel) {
    notificationChannel.setDescription("ONEWallet Floating");
  }
}
