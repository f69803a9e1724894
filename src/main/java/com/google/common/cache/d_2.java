/*
 * Runnable that dispatches on the kind set at construction: kind 0 hands b and c to
 * RemovalListeners.a, and any other kind hands them to LoadBundleTask.a.
 */
package com.google.common.cache;

import com.google.firebase.firestore.LoadBundleTask;
import com.google.firebase.firestore.OnProgressListener;

public final class d_2 implements Runnable {
  public final int a;
  public final Object b;
  public final Object c;

  /**
   * Callers must pass objects matching the casts of the chosen kind, or run throws
   * ClassCastException.
   */
  public d_2(int kind, Object first, Object second) {
    this.a = kind;
    this.b = first;
    this.c = second;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.a) {
      case 0:
        RemovalListeners.a((RemovalListener) this.b, (RemovalNotification) this.c);
        return;
      default:
        LoadBundleTask.a((LoadBundleTask) this.b, (OnProgressListener) this.c);
        return;
    }
  }
}
