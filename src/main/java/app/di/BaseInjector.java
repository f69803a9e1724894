/*
 * Abstract base that joins ApplicationInjector with the retained component builder entry point;
 * AppComponent extends it.
 */
package app.di;

public abstract class BaseInjector implements ApplicationInjector,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
