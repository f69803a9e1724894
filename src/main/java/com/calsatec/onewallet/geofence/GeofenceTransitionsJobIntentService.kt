/*
 * Turns geofence entry events into notifications for stored codes. enqueueWork hands the broadcast
 * intent to onHandleWork, which ignores errored or non-entry events, then on an IO coroutine
 * checks each triggering geofence against its own timestamp in AppPreference. Once more than three
 * hours have passed, it loads the code whose id prefixes the request id and fetches its logo
 * through Glide. It then calls sendGeofenceNotification, whose notification opens the home screen
 * and then the code's shortcut; the timestamp is saved only after posting.
 */
package com.calsatec.onewallet.geofence

import app.ui.util.AnalyticsLogger
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.app.JobIntentService
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.code.dao.AppPreference
import app.di.TimeZoneCountries
import kotlin.coroutines.CoroutineContext

class GeofenceTransitionsJobIntentService : JobIntentService(), CoroutineScope {

    companion object {
        /**
         * Fixed job id used for every enqueued geofence event, so all events are queued as work
         * for this one service.
         */
        private const val jobId = 1

        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(
                context,
                GeofenceTransitionsJobIntentService::class.java,
                jobId,
                intent,
            )
        }

        fun sendGeofenceNotification(context: GeofenceTransitionsJobIntentService, code: Code, icon: Bitmap?) {
            AnalyticsLogger.log("GEOFENCING_NOTIFICATION", code.title.toString())

            // A code without an id falls back to 5. The id is also the PendingIntent request code,
            // so each code gets its own intent, and a repeat for the same code replaces its
            // earlier notification.
            val notificationId = code.id ?: 5

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Add the ONEWallet home intent to give us back some navigational context.
            val homeIntent = Intent(Intent.ACTION_VIEW, "onewallet://home".toUri())

            // And lets add the shortcut details
            val shortcutIntent = Intent(Intent.ACTION_VIEW, code.makeShortcutScheme().toUri())

            // The two intents form a back stack: the shortcut is shown on top, and going back
            // lands on home.
            val piResultPending = PendingIntent.getActivities(
                context.applicationContext,
                notificationId,
                arrayOf(homeIntent, shortcutIntent),
                TimeZoneCountries.pendingIntentFlags(),
            )
            val builder = NotificationCompat.Builder(context, "ONEWallet Geofence").apply {
                setSmallIcon(R.drawable.ic_notification_geofence)
                // When no logo was loaded, the empty barcode drawable is used as the large icon.
                setLargeIcon(icon ?: BitmapFactory.decodeResource(context.resources, R.drawable.ic_empty_barcode))
                setColor(code.backgroundColor)
                setContentTitle(code.title)
                setContentText(context.getString(R.string.geofencing_content_text))
                setContentIntent(piResultPending)
                setAutoCancel(true)
            }

            notificationManager.notify(
                notificationId,
                builder.build(),
            )
        }
    }

    override fun onHandleWork(intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)

        // A null or errored event is dropped; only ENTER transitions notify, so exits and dwells
        // are ignored.
        if (geofencingEvent != null && !geofencingEvent.hasError()) {
            val geofenceTransition = geofencingEvent.geofenceTransition
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                val prefs = AppPreference.getInstance(applicationContext)
                val triggeringGeofences = geofencingEvent.triggeringGeofences

                // Work moves to the IO scope, where the database lookup and the blocking Glide
                // get() run.
                launch {
                    triggeringGeofences?.forEach {
                        val geofenceRequestId = it.requestId

                        val prefKey = "geofence_$geofenceRequestId"
                        // A missing key reads as 0, so a geofence that has never notified always
                        // passes the timeout check.
                        val previousNotification = prefs.getLong(prefKey, 0L)
                        val lastNotificationInterval = System.currentTimeMillis() - previousNotification
                        // 1000 × 60 × 180 = 10,800,000 ms, three hours; a notice stored 7,200,000
                        // ms (two hours) ago fails the check and is skipped.
                        val threeHours = 1000 * 60 * 180
                        val geofenceNotificationHasTimedOut = lastNotificationInterval > threeHours
                        if (geofenceNotificationHasTimedOut) {
                            // The request id starts with the code id, followed by "/".
                            val code = runCatching {
                                // For request id "42/home" this takes "42" and looks up code 42; a
                                // non-numeric prefix or a failed lookup gives null, and nothing is
                                // sent.
                                geofenceRequestId.split("/").first().toInt().let { id ->
                                    val repository = AppApplication.INSTANCE.getDatabase().codeDao()
                                    repository.getCodesById(id).first()
                                }
                            }.getOrNull()

                            code?.let {
                                // Any Glide failure yields a null icon instead of stopping the
                                // notification.
                                val icon = if (it.logoUrl.isNotEmpty()) {
                                    runCatching {
                                        Glide.with(AppApplication.INSTANCE).asBitmap()
                                            .load(it.logoUrl)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .centerCrop()
                                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                                    }.getOrNull()
                                } else {
                                    null
                                }

                                sendGeofenceNotification(this@GeofenceTransitionsJobIntentService, it, icon)

                                // Saved after sending, so a geofence whose code failed to load can
                                // still notify on its next entry.
                                prefs.putLong(prefKey, System.currentTimeMillis())
                            }
                        }
                    }
                }
            }
        }
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + SupervisorJob()
}
