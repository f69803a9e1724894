/*
 * Builds a RemoteMessage from a raw bundle and hands it to the messaging service. It then checks
 * the posted notification and the input data that WorkManager stored for FMNotificationWork. The
 * service posts nothing itself, so both checks go through the enqueued worker.
 */
package com.calsatec.onewallet.service

import android.os.Bundle
import androidx.work.impl.WorkManagerImpl
import com.calsatec.onewallet.Jobs
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** P22: a push with a notification part is posted by FMNotificationWork, opening its action. */
@RunWith(RobolectricTestRunner::class)
class FMServiceTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    @Test
    fun p22_pushIsPostedWithItsAction() {
        Jobs.allow()
        // The bundle uses Firebase's own key names, so the library parses title and body into the
        // message's notification part as for a real push.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Spring sale")
            putString("gcm.n.body", "Cards for less")
            putString("action", "onewallet://go?target=suggest")
        })
        // Calling onMessageReceived directly skips Firebase delivery and starts at the app's
        // handler.
        Robolectric.buildService(FMService::class.java).create().get().onMessageReceived(message)

        val notification = Jobs.posted(1000)
        assertEquals("ONEWallet", notification.channelId)
        assertEquals("Spring sale", notification.extras.getString("android.title"))
        assertEquals("onewallet://go?target=suggest", shadowOf(notification.contentIntent).savedIntent.dataString)
        // A message without an image hands the worker no image url (not the text "null").
        val specs = WorkManagerImpl.getInstance(Jobs.app).workDatabase.workSpecDao()
        // The DAO calls run on Dispatchers.IO, off the test's main thread. single() fails if the
        // worker was enqueued more or fewer than one time.
        val spec = runBlocking(Dispatchers.IO) { specs.getAllWorkSpecIds().map { specs.getWorkSpec(it)!! } }
            .single { it.workerClassName == FMNotificationWork::class.java.name }
        assertNull(spec.input.getString("image_url"))
    }
}
