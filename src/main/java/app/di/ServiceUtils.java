package app.di;

import android.content.Context;

import com.calsatec.onewallet.LauncherTileService;

public final class ServiceUtils {

    public static Context getAppContext(LauncherTileService launcherTileService) {
        return launcherTileService.getApplicationContext();
    }

    /**
     * Appends f4 then c4 and returns the builder's full text, e.g. 1.5f and 'x' on an empty
     * builder give "1.5x".
     */
    public static String appendFloatAndChar(StringBuilder sb, float f4, char c4) {
        sb.append(f4);
        sb.append(c4);
        return sb.toString();
    }
}
