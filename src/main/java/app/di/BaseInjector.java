package app.di;

/**
 * Abstract base that only combines interfaces; it declares no members.
 */
public abstract class BaseInjector implements ApplicationInjector, R4.c_2.a_2, U4.a_2 {
}
