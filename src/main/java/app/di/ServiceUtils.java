package app.di;

import android.content.Context;

import com.calsatec.onewallet.LauncherTileService;

public final class ServiceUtils {

    public static Context getAppContext(LauncherTileService launcherTileService) {
        return launcherTileService.getApplicationContext();
    }

    /**
     * Appends value then suffix and returns the builder's full text, e.g. 1.5f and 'x' on an empty
     * builder give "1.5x".
     */
    public static String appendFloatAndChar(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
