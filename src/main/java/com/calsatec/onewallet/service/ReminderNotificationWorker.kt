/*
 * Runs as a WorkManager coroutine job that calls FloatingWidgetHelper.showWidgetIfEnabled with the
 * application context and always returns success.
 */
package com.calsatec.onewallet.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.wear.FloatingWidgetHelper

class ReminderNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        FloatingWidgetHelper.showWidgetIfEnabled(applicationContext)
        return Result.success()
    }
}
