/*
 * Holds one static, mutable list of strings shared by every caller in the process.
 */
package app.di;

import java.util.ArrayList;

public final class RecentPaths {
    public static final ArrayList<String> titles = new ArrayList<>();
}
