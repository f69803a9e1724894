package com.calsatec.onewallet.domain.viewmodel;

import kotlin.jvm.functions.Function0;

public final class CodeListThirdProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The key is fetched on every invoke and is not cached here.
        return CodeListViewModel.favoritePreferenceKey();
    }
}
