package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

/**
 * Supplier that creates a fresh Striped.PaddedLock each time get is called.
 */
public final class D_2 implements Supplier {
  @Override // com.google.common.base.Supplier
  public final Object get() {
    return new Striped.PaddedLock();
  }
}
