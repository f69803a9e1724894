/*
 * Application base class that owns the root component manager. The constructor creates an
 * ApplicationComponentManager whose supplier builds an AppComponent from this application, and
 * both componentManager and generatedComponent expose that manager's component. onCreate requests
 * the component once, guarded by the injected flag, before running the platform's onCreate.
 */
package app.di;

import android.app.Application;

import com.calsatec.onewallet.AppApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class BaseAppService extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentHolder;
    /**
     * Set on the first onCreate so that a repeated call skips the component lookup.
     */
    public boolean injected;

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            // The casts and the null check only verify the component and application types.
            ApplicationInjector injector = (ApplicationInjector) this.componentHolder.generatedComponent();
            AppApplication application = (AppApplication) this;
            injector.getClass();
        }
        // Runs after the lookup, so the application's own startup code already finds the component
        // created.
        super.onCreate();
    }

    @Override
    public final ApplicationComponentManager componentManager() {
        return this.componentHolder;
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return this.componentHolder.generatedComponent();
    }

    public BaseAppService() {
        this.injected = false;
        // The holder is created in the constructor, so generatedComponent() works even before onCreate.
        this.componentHolder = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                // Passes this application into the context module; the manager calls this supplier
                // when the component is first requested.
                return new AppComponent(new ApplicationContextModule(BaseAppService.this));
            }
        });
    }
}
