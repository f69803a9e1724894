package com.calsatec.onewallet.alarm

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R

import app.code.dao.AppPreference
import app.di.TimeZoneCountries

import java.util.Calendar

class AlarmWorker(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): Result {
        val appPreference = AppPreference.getInstance(context)
        // An unset preference reads as true, so expiry notifications stay on until the user turns
        // them off.
        if (appPreference.getBoolean(context.getString(R.string.pref_key_alarm_expired_notification), true)) {
            // Truncating to midnight in the default time zone gives one value per day. Each code's
            // date is truncated the same way below, so a code expiring at 15:30 today and one
            // expiring at 00:00 today both equal todayMillis.
            val today = Calendar.getInstance()
            today.set(Calendar.HOUR_OF_DAY, 0)
            today.set(Calendar.MINUTE, 0)
            today.set(Calendar.SECOND, 0)
            today.set(Calendar.MILLISECOND, 0)
            val todayMillis = today.timeInMillis

            val allCodes = AppApplication.INSTANCE.getDatabase().codeDao().getAll()
            val expiredToday = allCodes.filter { code ->
                if (code.expiredDate <= 0) return@filter false
                val cal = Calendar.getInstance()
                cal.timeInMillis = code.expiredDate
                cal.set(Calendar.HOUR_OF_DAY, 0)
                cal.set(Calendar.MINUTE, 0)
                cal.set(Calendar.SECOND, 0)
                cal.set(Calendar.MILLISECOND, 0)
                cal.timeInMillis == todayMillis
            }

            if (expiredToday.isNotEmpty()) {
                // Titles are joined with the default ", " separator, so two codes titled A and B
                // give "A, B".
                val names = expiredToday.joinToString { it.title }
                val intent = PendingIntent.getActivity(
                    context,
                    1,
                    Intent(Intent.ACTION_VIEW, Uri.parse("onewallet://home")),
                    TimeZoneCountries.pendingIntentFlags()
                )
                val notification =
                    NotificationCompat.Builder(context, "ONEWallet").apply {
                        setSmallIcon(R.drawable.ic_bell)
                        setContentTitle(context.getString(R.string.alarm_expired_title))
                        setContentText(context.getString(R.string.alarm_expired_message, names))
                        setPriority(NotificationCompat.PRIORITY_HIGH)
                        setCategory(NotificationCompat.CATEGORY_REMINDER)
                        setContentIntent(intent)
                    }.build()

                val notificationManager = NotificationManagerCompat.from(context)
                // Cancelling first removes an earlier reminder even when the permission check
                // below fails and nothing new is posted.
                notificationManager.cancel(2)
                if (ContextCompat.checkSelfPermission(
                        AppApplication.INSTANCE,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    notificationManager.notify(2, notification)
                }
            }
        }
        return Result.success()
    }
}
