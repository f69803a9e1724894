/*
 * Composable content lambda that draws a small label reading PREMIUM or FREE, chosen by the flag
 * captured at construction. It takes the label text style from the current Typography and the text
 * color from the current ColorScheme, using the accent color for premium and the muted color
 * otherwise. It then emits a single Text call, unless the composer reports that the caller's
 * inputs are unchanged and skipping is allowed.
 */
package com.calsatec.onewallet.ui.billing;

import text.TextStyle;

import material.ColorScheme;
import material.ColorSchemeLocals;
import material.TextKt;
import material.Typography;
import material.TypographyLocals;

import runtime.Composer;

import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BillingContentLambda implements Function2 {
    /**
     * Fixed at construction; it decides both the label text and which color scheme entry is read.
     */
    public final boolean isPremium;

    public BillingContentLambda(boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Recomposes unless the low two bits of changed equal 2 (for example changed = 2) and the
        // composer allows skipping.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean premium = this.isPremium;
            String label = premium ? "PREMIUM" : "FREE";
            Modifier modifier = androidx.compose.foundation.layout.b_2.c(Modifier.Companion.INSTANCE, 8, 4);
            TextStyle style = ((Typography) composer.consume(TypographyLocals.LocalTypography)).labelStyle;
            long color;
            // Each branch reads the color scheme inside its own replaceable group.
            if (premium) {
                // Distinct group keys keep each branch's slot-table entries apart, so flipping
                // between premium and free replaces the group instead of reusing the other
                // branch's state.
                composer.startReplaceGroup(-1060094409);
                color = ((ColorScheme) composer.consume(ColorSchemeLocals.LocalColorScheme)).accentColor;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1060090667);
                color = ((ColorScheme) composer.consume(ColorSchemeLocals.LocalColorScheme)).mutedColor;
                composer.endReplaceGroup();
            }
            TextKt.Text(label, modifier, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 48, 65528);
        }
        return Unit.INSTANCE;
    }
}
