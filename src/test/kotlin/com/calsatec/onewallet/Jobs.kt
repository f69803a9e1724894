package com.calsatec.onewallet

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.code.dao.AppPreference
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** What the background-job tests share: cards in the database, the system's runs, the posted notifications. */
object Jobs {
    val app: AppApplication get() = AppApplication.INSTANCE

    fun insert(vararg codes: Code): List<Int> = runBlocking(Dispatchers.IO) {
        codes.map { app.getDatabase().codeDao().insert(it).toInt() }
    }

    fun allow(vararg permissions: String = arrayOf(Manifest.permission.POST_NOTIFICATIONS)) =
        shadowOf(app).grantPermissions(*permissions)

    /** AppPreference keeps its first instance for the process, while each test has a new application. */
    fun freshPreferences() =
        AppPreference::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

    fun setPref(key: Int, value: Boolean) = AppPreference.getInstance(app).putBoolean(app.getString(key), value)

    /** WorkManager runs the worker, as the app's schedule would. */
    fun runWorker(worker: Class<out ListenableWorker>) {
        val request = OneTimeWorkRequest.Builder(worker).build()
        WorkManager.getInstance(app).enqueue(request)
        waitFor { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
    }

    val notifications: NotificationManager get() = app.getSystemService(NotificationManager::class.java)

    fun notification(id: Int): Notification? = shadowOf(notifications).getNotification(id)

    /** The notification, after checking that the app created the channel it is posted on. */
    fun posted(id: Int): Notification {
        waitFor { notification(id) != null }
        val notification = notification(id)!!
        assertTrue("channel ${notification.channelId}", notifications.getNotificationChannel(notification.channelId) != null)
        return notification
    }

    /** Runs [block], then checks that no exception reached the thread's handler (uncaught in a coroutine: on a device, the app closes). */
    fun noUncaught(block: () -> Unit) {
        val uncaught = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            block()
            assertEquals(listOf<Throwable>(), uncaught)
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
    }

    fun waitFor(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        assertTrue("condition not met", condition())
    }
}
