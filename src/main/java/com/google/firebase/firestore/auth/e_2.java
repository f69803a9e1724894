package com.google.firebase.firestore.auth;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import colorspace.DoubleOperator;
import colorspace.TransferParams;

/**
 * Counterpart adapter: it forwards deferred providers to FirebaseAuthCredentialsProvider.b and, as
 * a double operator, evaluates a curve that inverts b_2's curve when f and g are zero.
 */
public final class e_2 implements Deferred.DeferredHandler, DoubleOperator {
  public final Object a;

  public e_2(Object target) {
    this.a = target;
  }

  @Override // com.google.firebase.inject.Deferred.DeferredHandler
  public final void handle(Provider provider) {
    FirebaseAuthCredentialsProvider.b((FirebaseAuthCredentialsProvider) this.a, provider);
  }

  @Override // colorspace.DoubleOperator
  public final double a(double d) {
    TransferParams params = (TransferParams) this.a;
    // Threshold is e·d, the value b_2 produces at e; for example, with a=2, b=1, c=0, d=1 and
    // e=0.5, input 0.64 ≥ 0.5 returns √0.64 = 0.8.
    return d >= params.e * params.d ? (Math.pow(d, 1.0d / params.a) - params.c) / params.b : d / params.d;
  }
}
