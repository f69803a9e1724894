/*
 * Returns whatever AppPreference.Companion.getInstance gives for the stored application, each time
 * it is invoked.
 */
package app.di;

import com.calsatec.onewallet.AppApplication;

import app.code.dao.AppPreference;

import kotlin.jvm.functions.Function0;

public final class AppComponentProvider implements Function0 {
    public final AppApplication application;

    public AppComponentProvider(AppApplication appApplication) {
        this.application = appApplication;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppPreference.Companion.getInstance(this.application);
    }
}
