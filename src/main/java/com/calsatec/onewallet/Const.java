/*
 * Holds two string keys, one for an intent extra and one for a cached list preference.
 */
package com.calsatec.onewallet;

import org.jetbrains.annotations.NotNull;

public final class Const {
    @NotNull
    public static final String EXTRA_KEY_CODE = "extra_key_code";
    @NotNull
    public static final String PREF_KEY_LIST = "cached_code_list";
    public static final Const INSTANCE = new Const();

    private Const() {
    }
}
