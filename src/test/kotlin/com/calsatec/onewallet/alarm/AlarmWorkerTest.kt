/*
 * Inserts cards with expiry times around today's bounds, runs AlarmWorker through WorkManager, and
 * reads notification id 2. It checks which titles appear in the notification text. The second test
 * checks that nothing is posted when no card expires today. The preference singleton is reset
 * before each test.
 */
package com.calsatec.onewallet.alarm

import com.calsatec.onewallet.Jobs
import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** P20: the expiry alarm lists the cards that expire on today's calendar day. */
@RunWith(RobolectricTestRunner::class)
class AlarmWorkerTest {

    @Before
    fun setUp() = Jobs.freshPreferences()

    /**
     * Returns epoch millis for the given hour and minute on today's date plus dayOffset days, in
     * the default time zone; seconds and milliseconds stay as they are now. For example, today(0,
     * 10, 1) is tomorrow at 00:10.
     */
    private fun today(hour: Int, minute: Int, dayOffset: Int = 0): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, dayOffset)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
    }.timeInMillis

    @Test
    fun p20_notifiesTheCardsExpiringToday() {
        Jobs.allow()
        // Coffee Club and Cinema sit near the start and end of today, Library falls just into
        // tomorrow, and Gym has no expiry date set.
        Jobs.insert(
            Code(title = "Coffee Club", expiredDate = today(0, 10)),
            Code(title = "Cinema", expiredDate = today(23, 50)),
            Code(title = "Library", expiredDate = today(0, 10, dayOffset = 1)),
            Code(title = "Gym"),
        )
        Jobs.runWorker(AlarmWorker::class.java)
        val notification = Jobs.posted(2)
        assertEquals("ONEWallet", notification.channelId)
        // The key is the notification's main text extra.
        val text = notification.extras.getString("android.text")!!
        assertTrue(text, text.contains("Coffee Club") && text.contains("Cinema"))
        assertFalse(text, text.contains("Library") || text.contains("Gym"))
    }

    @Test
    fun noNotificationWhenNoCardExpiresToday() {
        Jobs.allow()
        // 23:59 yesterday lies just before today's bound, so nothing is posted.
        Jobs.insert(Code(title = "Yesterday", expiredDate = today(23, 59, dayOffset = -1)))
        Jobs.runWorker(AlarmWorker::class.java)
        assertNull(Jobs.notification(2))
    }
}
