/*
 * Binds LauncherTileService the way the system does, passing a fake IQSService and a token in the
 * bind intent's extras. It then drives the IQSTileService binder the service returns: start
 * listening, then click. Next it idles the main looper and checks that the tile is active. The
 * click must have started SplashActivity, which Screens.run follows until MainActivity is shown.
 */
package com.calsatec.onewallet

import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.service.quicksettings.IQSService
import android.service.quicksettings.IQSTileService
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** P25: the Quick Settings tile opens the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class LauncherTileServiceTest {

    /** The system's side of a tile (Android 14+ starts the tile's activity through it). */
    private class QuickSettings : IQSService.Stub() {
        /**
         * A fresh Tile on each call, so the state asserted later is the service's own qsTile.
         */
        override fun getTile(token: IBinder?) = Tile()
        override fun updateQsTile(tile: Tile?, token: IBinder?) {}
        override fun updateStatusIcon(token: IBinder?, icon: Icon?, contentDescription: String?) {}
        override fun onShowDialog(token: IBinder?) {}
        override fun onStartActivity(token: IBinder?) {}
        /**
         * Sends the pending intent at once, so the launch shows up as a started activity of the
         * application.
         */
        override fun startActivity(token: IBinder?, pendingIntent: PendingIntent) = pendingIntent.send()
        /**
         * Reporting an unlocked, non-secure device lets the click open the activity without an
         * unlock step.
         */
        override fun isLocked() = false
        override fun isSecure() = false
        override fun startUnlockAndRun(token: IBinder?) {}
        override fun onDialogHidden(token: IBinder?) {}
        override fun onStartSuccessful(token: IBinder?) {}
    }

    @Test
    fun p25_tileClickOpensTheApp() {
        // The same Binder is both the token in the extras and the click argument.
        val token = Binder()
        val bind = Intent(Jobs.app, LauncherTileService::class.java).putExtras(Bundle().apply {
            putBinder(TileService.EXTRA_SERVICE, QuickSettings())
            putBinder(TileService.EXTRA_TOKEN, token)
        })
        val service = Robolectric.buildService(LauncherTileService::class.java, bind).create().get()
        // Calls go through TileService's own binder dispatch, as they would from the system.
        val tile = IQSTileService.Stub.asInterface(service.onBind(bind))
        tile.onStartListening()
        tile.onClick(token)
        // Runs what the binder calls queued on the main looper before the state and the started
        // activity are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Tile.STATE_ACTIVE, service.qsTile.state)

        val opened = shadowOf(Jobs.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        // Starts from the intent the tile sent and follows each activity start until MainActivity.
        Screens.run(SplashActivity::class.java, opened, MainActivity::class.java)
    }
}
