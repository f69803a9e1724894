package app.di;

/**
 * The application's injector: the app component implements it. AppApplication has no injected
 * members, so it declares none.
 */
public interface ApplicationInjector {
}
