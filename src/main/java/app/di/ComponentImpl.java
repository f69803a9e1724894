/*
 * Activity-level component that holds the app and session components and builds the Hilt view
 * model factory for its activity. getHiltInternalFactoryFactory pairs a key set naming
 * PremiumViewModel with an AppComponentHolder. That holder later builds the ViewModelComponent
 * instances that provide the view model.
 */
package app.di;

import java.util.Collections;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

public final class ComponentImpl implements dagger.hilt.android.components.ActivityComponent, app.billing.ActivityInjector,
        screens.ScreenInjector, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent appComponent;
    public final SessionComponent sessionComponent;

    public ComponentImpl(AppComponent appComponent, SessionComponent sessionComponent) {
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override // ActivityEntryPoint
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The key, PremiumViewModel's class name, must match the key ViewModelComponent registers for its provider.
        java.util.Map keyMap = LazyClassKeyMap.of(Collections.singletonMap("app.billing.PremiumViewModel", Boolean.TRUE));
        // The session component is passed along, but AppComponentHolder keeps only the app
        // component.
        SessionComponent sessionComponent = this.sessionComponent;
        AppComponent appComponent = this.appComponent;
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, new AppComponentHolder(appComponent, sessionComponent));
    }
}
