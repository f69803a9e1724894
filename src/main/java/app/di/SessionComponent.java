/*
 * Activity-retained component that links an AppComponent to the activity components built under
 * it. It keeps a RetainedLifecycleImpl behind a DoubleCheck provider, so
 * getActivityRetainedLifecycle returns the same lifecycle object on every call for this
 * component's life. activityComponentBuilder hands both itself and the app component to each
 * ActivityComponentBuilder.
 */
package app.di;

import component.ActivityComponentBuilder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SessionComponent extends BaseComponent {
    public final SessionComponent self = this;
    public final AppComponent appComponent;
    public final Provider<ActivityRetainedLifecycle> provider;

    /**
     * Every get creates a new RetainedLifecycleImpl, and getActivityRetainedLifecycle() returns it through provider.
     */
    public static final class FactoryProvider<T> implements Provider<T> {
        @Override // Provider
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }

    public SessionComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
        // DoubleCheck makes FactoryProvider run only once, so the lifecycle is created on the
        // first request and reused.
        this.provider = DoubleCheck.provider(new FactoryProvider<>());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        SessionComponent self = this.self;
        AppComponent appComponent = this.appComponent;
        return new ActivityComponentBuilder(appComponent, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return this.provider.get();
    }
}
