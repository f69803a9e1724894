/*
 * Checks the rules behind the card header's expiry label and number line, each on a card saved and
 * then opened as the list opens it. The expiry cases cover the day itself, one day past and a span
 * that crosses a spring-forward change. In that case the default time zone is swapped for the
 * test's length and put back in a finally block.
 */
package com.calsatec.onewallet.ui.detail

import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertEquals
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Rules the card header rests on: the expiry's D-day on its day, after it and across a daylight-saving
// change, and a number with letters, with or without digits, is shown.
@RunWith(RobolectricTestRunner::class)
class DetailCardRulesTest {

    @Test
    fun expiryDayAndOverdueExpiry() {
        // An expiry of right now reads "D-DAY", not "D-0".
        val today = openDetail(saved(Code(code = "12345678", title = "Coffee club", expiredDate = System.currentTimeMillis())), "")
        assertEquals("D-DAY", today.binding.txtExpireDate.text.toString())
        // Exactly 86,400,000 ms before now is one day past, shown as "D+1".
        val yesterday = System.currentTimeMillis() - 24 * 3600 * 1000L
        val overdue = openDetail(saved(Code(code = "12345678", title = "Tea club", expiredDate = yesterday)), "")
        assertEquals("D+1", overdue.binding.txtExpireDate.text.toString())
    }

    @Test
    fun expiryPastADaylightSavingChangeCountsWholeDays() {
        val zone = ZoneId.of("America/New_York")
        val deviceZone = TimeZone.getDefault()
        // The app works out dates in the default zone, so that zone must be set before the card
        // opens; the finally block below restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try {
            // The day after the next spring-forward change, whose span is an hour short of whole days.
            var change = zone.rules.nextTransition(Instant.now())
            // If the next change is a fall-back overlap, the one after it is the spring-forward
            // gap this case needs.
            if (!change.isGap) change = zone.rules.nextTransition(change.instant)
            val expiry = change.dateTimeAfter.toLocalDate().plusDays(1)
            // Expected days are counted by calendar dates, so an expiry 40 dates away must read
            // "D-40" even though one 23-hour day makes the real span an hour short.
            val days = ChronoUnit.DAYS.between(LocalDate.now(zone), expiry)
            // Noon on the expiry date keeps the instant clear of midnight on either side.
            val millis = expiry.atTime(12, 0).atZone(zone).toInstant().toEpochMilli()
            val detail = openDetail(saved(Code(code = "12345678", title = "Coffee club", expiredDate = millis)), "")
            assertEquals("D-$days", detail.binding.txtExpireDate.text.toString())
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun numberWithLettersAndDigitsIsShown() {
        // Unlike an all-digit number, which the header splits into groups of four, numbers holding
        // letters are shown exactly as stored.
        val activity = openDetail(saved(Code(code = "MEMBER-A1B2", qrType = "QR_CODE", repType = 1, title = "Gym")), "")
        assertEquals("MEMBER-A1B2", activity.binding.txtCodeNumber.text.toString())
        val letters = openDetail(saved(Code(code = "MEMBERCARD", qrType = "QR_CODE", repType = 1, title = "Pool")), "")
        assertEquals("MEMBERCARD", letters.binding.txtCodeNumber.text.toString())
    }
}
