/*
 * Declares an empty final class with no members, fields or methods of its own.
 */
package com.calsatec.onewallet;

public final class OneWalletConstants {}
