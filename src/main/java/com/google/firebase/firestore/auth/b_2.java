/*
 * Single-field adapter with two unrelated roles: as a deferred handler it forwards the provider to
 * FirebaseAppCheckTokenProvider.a, and as a double operator it evaluates a piecewise curve from
 * TransferParams.
 */
package com.google.firebase.firestore.auth;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import colorspace.DoubleOperator;
import colorspace.TransferParams;

public final class b_2 implements Deferred.DeferredHandler, DoubleOperator {
    /**
     * Each method casts this field to a different type, so only the method matching the stored
     * object may be called.
     */
    public final Object a;

    public b_2(Object target) {
        this.a = target;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        FirebaseAppCheckTokenProvider.a((FirebaseAppCheckTokenProvider) this.a, provider);
    }

    @Override // colorspace.DoubleOperator
    public final double a(double d) {
        TransferParams params = (TransferParams) this.a;
        // For example, with a=2, b=1, c=0, d=1, e=0.5 and f=g=0, input 0.8 passes the threshold
        // and gives 0.64.
        return d >= params.e ? Math.pow((params.b * d) + params.c, params.a) + params.f : (d * params.d) + params.g;
    }
}
