/*
 * Kotlin one-argument function that casts its argument to Code and returns whatever
 * WidgetCodeSelectorAdapter.noOpClick yields for it; a non-null argument of another type throws
 * ClassCastException.
 */
package com.calsatec.onewallet.ui.appwidget;

import com.calsatec.onewallet.domain.model.Code;

import kotlin.jvm.functions.Function1;

public final class WidgetCodeMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object code) {
        return WidgetCodeSelectorAdapter.noOpClick((Code) code);
    }
}
