package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Supplier that builds a new ReentrantReadWriteLock, with the default non-fair ordering, on every
 * get call.
 */
public final class H_2 implements Supplier {
  @Override // com.google.common.base.Supplier
  public final Object get() {
    return new ReentrantReadWriteLock();
  }
}
