package app.di;

public final class AppComponent extends BaseInjector {

    public final AppComponent self = this;
    public final S4.a_2 appModule;
    public final V4.c_2<app.billing.BillingService> appServiceProvider;

    public static final class ServiceProvider<T> implements V4.c_2<T> {
        public final AppComponent appComponent;

        public ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override // V4.c_2
        public final T get() {
            // Each get builds a new BillingService from appModule.a, so appModule must already be
            // set.
            return (T) new app.billing.BillingService(this.appComponent.appModule.a);
        }
    }

    public AppComponent(S4.a_2 appModule) {
        // Assign appModule before creating the provider, because ServiceProvider reads it through
        // this component.
        this.appModule = appModule;
        this.appServiceProvider = V4.a_2.a(new ServiceProvider<>(this));
    }

    @Override // R4.c_2.a_2
    public final SessionComponentBuilder a() {
        return new SessionComponentBuilder(this.self);
    }
}
