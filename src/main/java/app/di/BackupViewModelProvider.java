/*
 * Creates a new BackupViewModel on every invoke, each given its own new SingleLiveEvent.
 */
package app.di;

import com.calsatec.onewallet.domain.viewmodel.BackupViewModel;
import com.calsatec.onewallet.domain.viewmodel.SingleLiveEvent;

import kotlin.jvm.functions.Function0;

public final class BackupViewModelProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new BackupViewModel(new SingleLiveEvent<>());
    }
}
