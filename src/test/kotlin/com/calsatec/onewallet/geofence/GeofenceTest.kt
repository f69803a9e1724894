/*
 * Checks the geofence path from boot to notification. A boot broadcast leads to the stored card's
 * geofence. The shadow geofencing client fires an entry on it. The test then runs the job
 * service's work itself, using the broadcast the receiver got. It checks the notification's
 * channel, title, and the two intents behind its tap. A second entry soon after must post nothing.
 */
package com.calsatec.onewallet.geofence

import android.Manifest
import android.app.job.JobScheduler
import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * P23: after boot the app registers a geofence per card with a location; entering one posts the
 * card's notification, at most once every 3 hours.
 */
@RunWith(RobolectricTestRunner::class)
class GeofenceTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    /** The device enters the geofence; JobScheduler then runs the job the receiver enqueued. */
    private fun enter(requestId: String) {
        // The request id fired is "<card id>/<latitude>,<longitude>", so "7/37.5,127.0" for card
        // 7; the triggered transition must carry that id or nothing is posted.
        val client = LocationServices.getGeofencingClient(Jobs.app)
        Jobs.waitFor { client.triggerTransition(requestId, Geofence.GEOFENCE_TRANSITION_ENTER) }
        // Job id 1 appearing among pending jobs shows the receiver enqueued its work before the
        // test runs that work by hand.
        Jobs.waitFor { Jobs.app.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == 1 } }
        val received = shadowOf(Jobs.app).broadcastIntents
            .last { it.component?.className == GeofenceBroadcastReceiver::class.java.name }
        val service = Robolectric.buildService(GeofenceTransitionsJobIntentService::class.java).create().get()
        // onHandleWork is not public, so reflection opens it and feeds it the exact intent the
        // receiver received.
        GeofenceTransitionsJobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(service, received)
    }

    @Test
    fun p23_bootRegistersGeofencesAndEntryNotifiesOncePerThreeHours() {
        Jobs.allow(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        Jobs.setPref(R.string.pref_key_geofence_enabled, true)
        // Jobs.insert gives the new row ids, and destructuring takes the first.
        val (id) = Jobs.insert(Code(title = "Coffee Club", coordinate = """{"latitude":37.5,"longitude":127.0,"address":"Main st"}"""))
        val workManager = WorkManager.getInstance(Jobs.app)
        // Cancelling the unique work first means the check at the end can only pass if the boot
        // path enqueued it again.
        workManager.cancelUniqueWork("WORKER_EXPIRED_ALARM").result.get()

        Jobs.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(Jobs.app.packageName))
        enter("$id/37.5,127.0")
        val notification = Jobs.posted(id)
        assertEquals("ONEWallet Geofence", notification.channelId)
        assertEquals("Coffee Club", notification.extras.getString("android.title"))
        // The content intent holds two saved intents, home first and then the card, so back from
        // the card lands on home.
        val (home, card) = shadowOf(notification.contentIntent).savedIntents.map { it.dataString!! }
        assertEquals("onewallet://home", home)
        assertTrue(card, card.startsWith("onewallet://detail?code="))
        // The code query parameter is the card as JSON starting with its id, so the detail screen
        // opens the stored card.
        assertTrue(card, Uri.parse(card).getQueryParameter("code")!!.startsWith("{\"id\":$id,"))
        assertTrue(workManager.getWorkInfosForUniqueWork("WORKER_EXPIRED_ALARM").get().any { it.state != WorkInfo.State.CANCELLED })

        // A second entry within three hours gives no notification.
        Jobs.notifications.cancelAll()
        enter("$id/37.5,127.0")
        // The sleep and the looper idle give any late post time to land, so the null check below
        // is not passed just by being early.
        Thread.sleep(500)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(Jobs.notification(id))
    }
}
