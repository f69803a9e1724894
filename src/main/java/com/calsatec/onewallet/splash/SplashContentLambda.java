/*
 * Composable content lambda that renders the captured activity's SplashContent with the Composer
 * it receives, or skips when the runtime allows it.
 */
package com.calsatec.onewallet.splash;

import runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SplashContentLambda implements Function2 {
    public final SplashActivity activity;

    public SplashContentLambda(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Skipping needs both conditions: for example changed = 6 gives 6 & 3 = 2, and only then
        // does getSkipping decide whether the earlier output is reused through skipToGroupEnd.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            this.activity.SplashContent(0, composer);
        }
        return Unit.INSTANCE;
    }
}
