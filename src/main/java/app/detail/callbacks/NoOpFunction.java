/*
 * Zero-argument function that does nothing and returns Unit.INSTANCE whenever it is invoked.
 */
package app.detail.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpFunction implements Function0 {

    public NoOpFunction() {}

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
