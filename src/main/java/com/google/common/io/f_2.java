package com.google.common.io;

import android.app.NotificationChannel;

/**
 * Builds the plain ONEWallet notification channel, using one string as both id and name.
 */
public final class f_2 {
  public static NotificationChannel a() {
    return new NotificationChannel("ONEWallet", "ONEWallet", 4);
  }
}
