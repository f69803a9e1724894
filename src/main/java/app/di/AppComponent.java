/*
 * Root component built once per application. It holds the ApplicationContextModule and a shared
 * BillingService provider, and passes itself to each SessionComponentBuilder it creates.
 * DoubleCheck wraps ServiceProvider, so the BillingService is built on the first get and the same
 * instance is returned afterward.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class AppComponent extends BaseInjector {

    public final AppComponent self = this;
    public final ApplicationContextModule appModule;
    public final Provider<app.billing.BillingService> appServiceProvider;

    public static final class ServiceProvider<T> implements Provider<T> {
        public final AppComponent appComponent;

        public ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override // Provider
        public final T get() {
            // Builds a BillingService from the application held by the component's module; the
            // DoubleCheck wrapper set in the constructor is what limits this to one call.
            return (T) new app.billing.BillingService(ApplicationContextModule_ProvideApplicationFactory.provideApplication(this.appComponent.appModule));
        }
    }

    public AppComponent(ApplicationContextModule appModule) {
        this.appModule = appModule;
        this.appServiceProvider = DoubleCheck.provider(new ServiceProvider<>(this));
    }

    @Override // ActivityRetainedComponentBuilderEntryPoint
    public final SessionComponentBuilder retainedComponentBuilder() {
        return new SessionComponentBuilder(this.self);
    }
}
