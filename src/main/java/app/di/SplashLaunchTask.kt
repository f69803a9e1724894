/*
 * Opens the splash activity from the tile service. It builds a new-task, clear-top intent and
 * wraps it in an immutable PendingIntent. From API 34 on, the PendingIntent goes to
 * startActivityAndCollapse; on older levels, the intent goes to TileLauncher.
 */
package app.di

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.calsatec.onewallet.LauncherTileService
import com.calsatec.onewallet.splash.SplashActivity

class SplashLaunchTask(private val service: LauncherTileService) : Runnable {
    override fun run() {
        val clazz = SplashActivity::class.java
        val appContext = ServiceUtils.getAppContext(service)
        val intent = Intent(appContext, clazz).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val flags = PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getActivity(
            ServiceUtils.getAppContext(service),
            200,
            intent,
            flags
        )
        // Below level 34 the PendingIntent is built but never used; only the intent is passed on.
        if (Build.VERSION.SDK_INT >= 34) {
            service.startActivityAndCollapse(pendingIntent)
        } else {
            TileLauncher.startTileActivity(service, intent)
        }
    }
}
