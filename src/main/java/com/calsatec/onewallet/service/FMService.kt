/*
 * Receives Firebase messages and, unless the sales preference is turned off (it defaults to on),
 * hands each one carrying a notification payload to FMNotificationWork as one-time work. Data-only
 * messages are dropped. Title, body, image URL and the action and type data entries become the
 * worker's input data.
 */
package com.calsatec.onewallet.service

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.calsatec.onewallet.R
import app.code.dao.AppPreference

class FMService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (AppPreference.getInstance(applicationContext).getBoolean(getString(R.string.preference_key_enable_sales), true)) {
            remoteMessage.notification?.let {
                val title = it.title
                val message = it.body
                val imageUrl = it.imageUrl
                val data = remoteMessage.data
                OneTimeWorkRequest.Builder(FMNotificationWork::class.java)
                    .setInputData(
                        Data.Builder()
                            .putString("title", title)
                            .putString("message", message)
                            .putString("image_url", imageUrl?.toString())
                            .putString("action", data["action"])
                            .putString("type", data["type"])
                            .build(),
                    )
                    .build()
                    .apply {
                        WorkManager.getInstance(applicationContext)
                            .beginWith(this)
                            .enqueue()
                    }
            }
        }
    }
}
