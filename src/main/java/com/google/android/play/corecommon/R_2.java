/*
 * Holds a generated resource id for a transparent PlayCore theme style.
 */
package com.google.android.play.corecommon;

public final class R_2 {
  public static final class style {
    public static final int Theme_PlayCore_Transparent = 2132083516;

    private style() {}
  }

  private R_2() {}
}
