/*
 * Holds three fixed arrays of integer attribute resource ids: one with five entries and two with a
 * single entry each.
 */
package app.di;

public final class AttrArrays {

    public static final int[] multiAttrs = {2130969173, 2130969174, 2130969175, 2130969176, 2130969177};
    public static final int[] singleAttrs = {2130969172};
    public static final int[] otherSingleAttrs = {2130969170};
}
