package com.google.common.util.concurrent;

import com.google.common.base.Supplier;

/**
 * Supplier that returns whatever Striped.b yields, calling it on each get.
 */
public final class G_2 implements Supplier {
  @Override // com.google.common.base.Supplier
  public final Object get() {
    return Striped.b();
  }
}
