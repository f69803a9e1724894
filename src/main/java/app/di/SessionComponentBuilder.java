/*
 * Carries the app component into each SessionComponent it builds; build makes a new component on
 * every call, all sharing that one app component.
 */
package app.di;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/** Builds the activity-retained component of the app component. */
public final class SessionComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponent appComponent;

    public SessionComponentBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // Returns this same builder so the call can chain on to build.
        return this;
    }

    @Override
    public SessionComponent build() {
        return new SessionComponent(this.appComponent);
    }
}
