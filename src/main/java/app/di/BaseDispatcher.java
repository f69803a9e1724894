package app.di;

/**
 * Abstract base that only combines interfaces; it declares no members.
 */
public abstract class BaseDispatcher implements Q4.c_2.b_2, U4.a_2 {
}
