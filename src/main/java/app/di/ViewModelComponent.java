package app.di;

import com.google.common.collect.ImmutableMap;

public final class ViewModelComponent extends BaseDispatcher {
    public ComponentProvider componentProvider;

    public static final class ComponentProvider<T> implements V4.c_2<T> {
        public final AppComponent appComponent;

        public ComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override // V4.c_2
        public final T get() {
            AppComponent appComponent = this.appComponent;
            // Each get builds a new u4.s_2 using appModule.a and a billing service from
            // appServiceProvider.
            return (T) new u4.s_2(appComponent.appModule.a, appComponent.appServiceProvider.get());
        }
    }

    public ViewModelComponent() {
    }

    @Override // Q4.c_2.b_2
    public final V4.b_2 a() {
        // The key "u4.s" must match the key ComponentImpl uses, so both entries pair up.
        return new V4.b_2<>(ImmutableMap.of("u4.s", this.componentProvider));
    }

    @Override // Q4.c_2.b_2
    public final ImmutableMap b() {
        // Always returns an empty map.
        return ImmutableMap.of();
    }
}
