/*
 * Returns the AppDatabase held by AppDatabase.instance, reading its value on every invoke instead
 * of keeping a copy.
 */
package app.di;

import com.calsatec.onewallet.db.AppDatabase;

import kotlin.jvm.functions.Function0;

public final class AppDatabaseProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return (AppDatabase) AppDatabase.instance.getValue();
    }
}
