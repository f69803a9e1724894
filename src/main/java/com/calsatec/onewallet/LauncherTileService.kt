/*
 * Adds a Quick Settings tile that opens the app through SplashLaunchTask and logs tile clicks,
 * additions and removals to analytics.
 */
package com.calsatec.onewallet

import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import app.ui.util.AnalyticsLogger
import app.di.SplashLaunchTask

class LauncherTileService : TileService() {

    companion object {
        const val requestCode = 0
    }

    override fun onClick() {
        AnalyticsLogger.logEvent(
            event = "TILE_SERVICE",
            id = "open"
        )
        // unlockAndRun asks the user to unlock the device first if it is locked, then runs the
        // task.
        unlockAndRun(SplashLaunchTask(this))
    }

    override fun onStartListening() {
        // qsTile can be null when the tile is not bound, so the update is wrapped to drop that
        // error.
        runCatching {
            val tile = qsTile
            tile.state = Tile.STATE_ACTIVE
            tile.updateTile()
        }
    }

    override fun onTileAdded() {
        AnalyticsLogger.logEvent(
            event = "TILE_SERVICE",
            id = "add"
        )
        super.onTileAdded()
    }

    override fun onTileRemoved() {
        AnalyticsLogger.logEvent(
            event = "TILE_SERVICE",
            id = "remove"
        )
        super.onTileRemoved()
    }
}
