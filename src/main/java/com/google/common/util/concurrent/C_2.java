package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

/**
 * Guava supplier that returns a new Striped.WeakSafeReadWriteLock on every get call.
 */
public final class C_2 implements Supplier {
  @Override // com.google.common.base.Supplier
  public final Object get() {
    return new Striped.WeakSafeReadWriteLock();
  }
}
