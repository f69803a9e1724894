/*
 * Abstract base that joins the activity-retained component interface with the activity-builder and
 * retained-lifecycle entry points; SessionComponent extends it and implements their methods.
 */
package app.di;

public abstract class BaseComponent implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
