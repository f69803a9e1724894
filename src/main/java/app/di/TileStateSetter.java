/*
 * Sets the given quick settings tile's state to inactive.
 */
package app.di;

import android.service.quicksettings.Tile;

public final class TileStateSetter {

    public static void setTileInactive(Tile tile) {
        tile.setState(Tile.STATE_INACTIVE);
    }
}
