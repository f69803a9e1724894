package app.di;

/**
 * Holder that Q4.b_2 receives, carrying the app component.
 */
public final class AppComponentHolder {
    public final AppComponent appComponent;

    public AppComponentHolder(AppComponent appComponent, SessionComponent sessionComponent) {
        this.appComponent = appComponent;
    }
}
