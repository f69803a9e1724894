/*
 * Returns the quick settings tile of the given LauncherTileService by calling getQsTile on it.
 */
package app.di;

import android.service.quicksettings.Tile;

import com.calsatec.onewallet.LauncherTileService;

public final class TileGetter {

    public static Tile getTile(LauncherTileService launcherTileService) {
        return launcherTileService.getQsTile();
    }
}
