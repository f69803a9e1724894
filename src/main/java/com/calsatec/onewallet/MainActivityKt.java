/*
 * Holds one private float constant, 0.20F, reachable only inside this class.
 */
package com.calsatec.onewallet;

public final class MainActivityKt {
    private static final float MAX_ICON_PROGRESS = 0.20F;
}
