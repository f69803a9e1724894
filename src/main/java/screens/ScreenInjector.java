package screens;

/** Injector of the main screen: the activity component implements it. MainActivity has no injected members. */
public interface ScreenInjector {
}
