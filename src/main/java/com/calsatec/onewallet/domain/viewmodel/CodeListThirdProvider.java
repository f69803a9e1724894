/*
 * Supplies the application's key_favorite string resource through a Kotlin no-argument function,
 * reading it from the application singleton on every invoke.
 */
package com.calsatec.onewallet.domain.viewmodel;

import com.calsatec.onewallet.AppApplication;
import com.calsatec.onewallet.R;
import kotlin.jvm.functions.Function0;

public final class CodeListThirdProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppApplication.INSTANCE.getString(R.string.key_favorite);
    }
}
