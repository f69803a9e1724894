package app.billing;

/** Injector of the paywall screen: the activity component implements it. BillingActivity has no injected members. */
public interface ActivityInjector {
}
