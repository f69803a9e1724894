package app.di;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calsatec.onewallet.AppApplication;

import kotlin.jvm.functions.Function0;

/**
 * id chooses the product: 0 treats target as the application for analytics, any other id casts it
 * to a SQLiteDriver.
 */
public final class SwitchSingletonProvider implements Function0 {
    public final int id;
    public final Object target;

    public SwitchSingletonProvider(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object target = this.target;
        switch (this.id) {
            case 0:
                return FirebaseAnalytics.getInstance((AppApplication) target);
            default:
                // Every id except 0 lands here, so target must have that type.
                return ((androidx.sqlite.SQLiteDriver) target).open(":memory:");
        }
    }
}
