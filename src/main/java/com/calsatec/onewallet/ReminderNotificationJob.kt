/*
 * Builds and posts a reminder notification for a scanned code. It first looks up the MediaStore
 * image whose file path matches filePath and uploads a resized copy when one is found. On the main
 * dispatcher it then wraps format, text and the image path into a Code and turns that into a
 * deep-link intent. The notification is posted under a fixed id, so each new reminder replaces the
 * previous one.
 */
package com.calsatec.onewallet

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.format.DateUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.calsatec.onewallet.domain.model.Code
import app.image.uploadResizedImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.di.TimeZoneCountries

class ReminderNotificationJob(
    private val filePath: String,
    private val format: BarcodeFormat?,
    private val text: String
) {
    suspend fun execute() {
        val context = AppApplication.INSTANCE
        var currentUri: Uri? = null
        try {
            // Matches on the DATA column, so filePath must equal the stored absolute path exactly.
            val photoQuery =
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Images.ImageColumns.DATA + " = ?",
                    arrayOf(filePath),
                    null
                )

            if (photoQuery != null) photoQuery.use {
                photoQuery.moveToNext()
                // When no row matches, getInt throws and the catch below leaves currentUri null.
                val id: Int = photoQuery.getInt(photoQuery.getColumnIndex("_id"))
                currentUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id.toLong()
                )
            }
        } catch (_: Throwable) {
            // No matching image; continue without one
        }


        // Stays empty when no image was found; a null upload result becomes an empty ImageUrl
        // below.
        var imagePath: String? = ""
        if (currentUri != null) {
            imagePath = uploadResizedImage(currentUri, System.currentTimeMillis().toString())
        }

        withContext(Dispatchers.Main.immediate) {
            val code = Code(
                codeType = format?.name ?: "",
                code = text,
                ImageUrl = imagePath ?: ""
            )
            val context = AppApplication.INSTANCE.applicationContext
            // The view intent opens the code's shortcut scheme, and the flags reuse an existing
            // activity instance instead of stacking a new one.
            val runShortcut = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(code.makeShortcutScheme())
            )
            runShortcut.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

            // The fixed request code 1 makes every reminder share the same PendingIntent slot.
            val pendingIntent = PendingIntent.getActivity(
                context,
                1,
                runShortcut,
                TimeZoneCountries.pendingIntentFlags()
            )

            // Uses the "ONEWallet" channel and auto-dismisses after 30 minutes (1,800,000 ms).
            val notification =
                NotificationCompat.Builder(context, "ONEWallet")
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.reminder_title))
                    .setContentText(context.getString(R.string.reminder_content) + "\n" + text)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setLocalOnly(true)
                    .setTimeoutAfter(DateUtils.MINUTE_IN_MILLIS * 30)
                    .setCategory(Notification.CATEGORY_REMINDER)
                    .setContentIntent(pendingIntent)
            val notificationSender = NotificationManagerCompat.from(context)
            // If POST_NOTIFICATIONS has not been granted, nothing is posted and no error is
            // raised.
            if (ContextCompat.checkSelfPermission(
                    AppApplication.INSTANCE,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Id 100 is cancelled before notifying, so the reminder is posted fresh rather
                // than updated in place.
                notificationSender.cancel(100)
                notificationSender.notify(100, notification.build())
            }
        }
    }
}
