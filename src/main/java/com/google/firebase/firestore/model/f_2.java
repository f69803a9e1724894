/*
 * Comparator that casts both arguments to MutableDocument and orders them through
 * FieldIndex.IndexOffset.a.
 */
package com.google.firebase.firestore.model;

import java.util.Comparator;

public final class f_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return FieldIndex.IndexOffset.a((MutableDocument) left, (MutableDocument) right);
    }
}
