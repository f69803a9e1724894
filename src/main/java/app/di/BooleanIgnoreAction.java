/*
 * Callback that takes a Boolean, ignores it and returns Unit.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanIgnoreAction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The cast and unboxing still run, so a null or non-Boolean argument throws before Unit is
        // returned.
        boolean ignored = ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
