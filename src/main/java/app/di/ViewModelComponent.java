package app.di;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

public final class ViewModelComponent extends BaseDispatcher {
    public ComponentProvider componentProvider;

    public static final class ComponentProvider<T> implements Provider<T> {
        public final AppComponent appComponent;

        public ComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override // Provider
        public final T get() {
            AppComponent appComponent = this.appComponent;
            // Each get builds a new PremiumViewModel using the application and a billing service from
            // appServiceProvider.
            return (T) new app.billing.PremiumViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponent.appModule), appComponent.appServiceProvider.get());
        }
    }

    public ViewModelComponent() {
    }

    @Override // ViewModelFactoriesEntryPoint
    public final Map getHiltViewModelMap() {
        // The key must match the key ComponentImpl uses, so both entries pair up.
        return LazyClassKeyMap.of(Collections.singletonMap("app.billing.PremiumViewModel", this.componentProvider));
    }

    @Override // ViewModelFactoriesEntryPoint
    public final Map getHiltViewModelAssistedMap() {
        // Always returns an empty map.
        return Collections.emptyMap();
    }
}
