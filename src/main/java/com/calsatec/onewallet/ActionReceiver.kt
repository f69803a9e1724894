/*
 * Restarts the application's notification work through the AppApplication singleton on screen-on,
 * boot-completed, date-changed and own-package-replaced broadcasts. On boot, it first calls
 * registerAll on the shared geofence view model. Whatever the action, it then schedules the
 * periodic expired-alarm worker and logs the action.
 */
package com.calsatec.onewallet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.calsatec.onewallet.alarm.AlarmWorker
import com.calsatec.onewallet.domain.viewmodel.GeofenceViewModel
import com.orhanobut.logger.Logger
import java.util.concurrent.TimeUnit

class ActionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an unlisted action matches no branch, but it still falls through to the
        // scheduling and logging below.
        when ( intent?.action){
            Intent.ACTION_SCREEN_ON -> {
                AppApplication.INSTANCE.startNotificationWork()
            }
            Intent.ACTION_BOOT_COMPLETED -> {
                val geofenceViewModel: GeofenceViewModel = AppApplication.INSTANCE.geofenceViewModel
                geofenceViewModel.registerAll()
                AppApplication.INSTANCE.startNotificationWork()

            }
            Intent.ACTION_DATE_CHANGED -> {
                AppApplication.INSTANCE.startNotificationWork()
            }
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                AppApplication.INSTANCE.startNotificationWork()
            }
        }

        // The 12-hour AlarmWorker request always goes under the fixed name "WORKER_EXPIRED_ALARM"
        // with REPLACE, and only when context is non-null.
        context?.let {
            // REPLACE cancels any existing work under this name, so each broadcast restarts the
            // 12-hour period from now.
            WorkManager.getInstance(it).enqueueUniquePeriodicWork(
                "WORKER_EXPIRED_ALARM",
                ExistingPeriodicWorkPolicy.REPLACE,
                PeriodicWorkRequest.Builder(AlarmWorker::class.java, 12L, TimeUnit.HOURS).build()
            )
        }


        Logger.d("ActionReceiver onReceive > " + intent?.action)
    }
}
