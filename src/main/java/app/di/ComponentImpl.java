package app.di;

import com.google.common.collect.ImmutableMap;

public final class ComponentImpl implements app.billing.ActivityInjector, screens.ScreenInjector, Q4.a_2, U4.a_2 {
    public final AppComponent appComponent;
    public final SessionComponent sessionComponent;

    public ComponentImpl(AppComponent appComponent, SessionComponent sessionComponent) {
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override // Q4.a_2
    public final Q4.b_2 a() {
        // The key "u4.s" must match the key ViewModelComponent registers for its provider.
        ImmutableMap immutableMapOf = ImmutableMap.of("u4.s", Boolean.TRUE);
        V4.b_2 keyMap = new V4.b_2<>(immutableMapOf);
        SessionComponent sessionComponent = this.sessionComponent;
        AppComponent appComponent = this.appComponent;
        // Each call builds a new map and holder, so nothing is cached between calls.
        return new Q4.b_2(keyMap, new AppComponentHolder(appComponent, sessionComponent));
    }
}
