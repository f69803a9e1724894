package app.di;

import component.ActivityComponentBuilder;

public final class SessionComponent extends BaseComponent {
    public final SessionComponent self = this;
    public final AppComponent appComponent;
    public final V4.c_2<O4.a_2> provider;

    /**
     * Every get creates a new Q4.f_2, and b() returns it through provider.
     */
    public static final class FactoryProvider<T> implements V4.c_2<T> {
        @Override // V4.c_2
        public final T get() {
            return (T) new Q4.f_2();
        }
    }

    public SessionComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // provider is created once per session component, in the constructor.
        this.provider = V4.a_2.a(new FactoryProvider<>());
    }

    @Override
    public final ActivityComponentBuilder a() {
        SessionComponent self = this.self;
        AppComponent appComponent = this.appComponent;
        // Each call builds a new builder bound to this session and its app component.
        return new ActivityComponentBuilder(appComponent, self);
    }

    @Override
    public final O4.a_2 b() {
        return this.provider.get();
    }
}
