/*
 * Abstract base that joins the view model component with the view model factories entry point;
 * ViewModelComponent implements it.
 */
package app.di;

public abstract class BaseDispatcher implements dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
