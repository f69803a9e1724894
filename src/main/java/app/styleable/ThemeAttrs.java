/*
 * Holds one fixed array of twelve attribute resource ids, used as a styleable set.
 */
package app.styleable;

public final class ThemeAttrs {
  public static final int[] styleableIds = {
    16842948, 16842987, 16842993, 2130969108, 2130969109, 2130969110, 2130969111,
    2130969112, 2130969297, 2130969705, 2130969773, 2130969790
  };
}
