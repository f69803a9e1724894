/*
 * Pairs a static helper, which reads the unsigned long at index, boxes it and applies function,
 * with a task continuation that delegates to FirebaseAppCheckTokenProvider.c.
 */
package com.google.firebase.firestore.auth;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

public final class c_2 implements Continuation {
  public static Object a(long[] values, int index, Function1 function) {
    return function.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(values, index)));
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) {
    return FirebaseAppCheckTokenProvider.c(task);
  }
}
