/*
 * Posts a push notification from WorkManager input data. doWork reads title, message, image_url
 * and action, builds a view intent for the action URI (the home URI when absent), loads the
 * optional image with Glide on the IO dispatcher, and shows a big-text notification on the
 * "ONEWallet" channel. Every path that returns reports success.
 */
package com.calsatec.onewallet.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.TimeZoneCountries

class FMNotificationWork(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val title = inputData.getString("title")
        val message = inputData.getString("message")
        val imageUrl = inputData.getString("image_url")
        val action = inputData.getString("action")

        // An action string is parsed as given; only a null action falls back to home.
        val actionUri = action?.toUri() ?: "onewallet://home".toUri()

        val actionIntent = Intent(Intent.ACTION_VIEW, actionUri).apply {
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TOP
            // clears activities above an existing instance of the target.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            1000,
            actionIntent,
            TimeZoneCountries.pendingIntentFlags(),
        )

        // A null or empty URL skips loading, and any load error also yields null, so the
        // notification is then posted without a large icon.
        val image = withContext(Dispatchers.IO) {
            runCatching {
                if (imageUrl.isNullOrEmpty()) {
                    null
                } else {
                    Glide.with(AppApplication.INSTANCE).asBitmap()
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                }
            }.getOrNull()
        }

        val notificationBuilder = NotificationCompat.Builder(applicationContext, "ONEWallet").apply {
            setSmallIcon(R.drawable.ic_stat_ic_notification)
            setContentTitle(title)
            setContentText(message)
            // BigTextStyle lets the full message show when expanded, not only the single-line
            // text.
            setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message),
            )
            setLargeIcon(image)
            setContentIntent(contentIntent)
        }

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 1000 means each new push replaces the previous one instead of stacking.
        notificationManager.notify(
            1000,
            notificationBuilder.build(),
        )

        return Result.success()
    }
}
