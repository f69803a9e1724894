/*
 * Comparator that orders two Document objects by delegating to b_2.a; arguments of other types
 * throw ClassCastException.
 */
package com.google.firebase.firestore.model;

import java.util.Comparator;

public final class a_2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        return b_2.a((Document) left, (Document) right);
    }
}
