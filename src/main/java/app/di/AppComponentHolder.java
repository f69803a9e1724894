/*
 * Builds ViewModelComponent instances that carry the app component, so each one can supply
 * PremiumViewModel through the app's billing provider.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builder that the view model factory receives, carrying the app component into each view model
 * component it builds.
 */
public final class AppComponentHolder implements ViewModelComponentBuilder {
    public final AppComponent appComponent;

    /**
     * The session component is accepted but not stored; only the app component reaches the
     * components this builder produces.
     */
    public AppComponentHolder(AppComponent appComponent, SessionComponent sessionComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The handle is ignored and the same builder is returned, so setter calls can be chained in
     * any order before build.
     */
    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponent build() {
        ViewModelComponent component = new ViewModelComponent();
        // Each build gets a new ComponentProvider bound to the same app component.
        component.componentProvider = new ViewModelComponent.ComponentProvider<>(this.appComponent);
        return component;
    }
}
