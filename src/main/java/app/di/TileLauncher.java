/*
 * Starts the given intent from the tile service through startActivityAndCollapse, which also
 * closes the quick settings panel.
 */
package app.di;

import android.content.Intent;

import com.calsatec.onewallet.LauncherTileService;

public final class TileLauncher {

    public static void startTileActivity(LauncherTileService service, Intent intent) {
        service.startActivityAndCollapse(intent);
    }
}
