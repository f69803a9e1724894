package app.di;

/**
 * Abstract base that only combines interfaces; it declares no members.
 */
public abstract class BaseComponent implements R4.a_2.a_3, R4.c_2.c_3, U4.a_2 {
}
