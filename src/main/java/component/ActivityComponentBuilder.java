/*
 * Hands the two components it was constructed with to a new ComponentImpl when build is called.
 */
package component;

import android.app.Activity;

import app.di.AppComponent;
import app.di.ComponentImpl;
import app.di.SessionComponent;

/** Builds the activity component of a session component. */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponent appComponent;
    public final SessionComponent sessionComponent;

    public ActivityComponentBuilder(AppComponent appComponent, SessionComponent sessionComponent) {
        this.appComponent = appComponent;
        this.sessionComponent = sessionComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // Returns this same builder, so a later build still uses only the two components given to
        // the constructor.
        return this;
    }

    @Override
    public ComponentImpl build() {
        return new ComponentImpl(this.appComponent, this.sessionComponent);
    }
}
