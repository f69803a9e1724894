package com.calsatec.onewallet.ui.detail

import com.calsatec.onewallet.domain.model.Code
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Rules the card header rests on: the expiry shows as a D-day while editing too, and a number
// with letters and digits is shown.
@RunWith(RobolectricTestRunner::class)
class DetailCardRulesTest {

    @Test
    fun expiryPickedWhileEditingShowsAsADay() {
        val activity = openDetail(saved(Code(code = "12345678", title = "Coffee club")), "")
        tap(activity.binding.actionBottomEdit)
        activity.codeInputViewModel.inputExpiredDate(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L)
        idle()
        assertEquals("D-2", activity.binding.txtExpireDate.text.toString())
        activity.codeInputViewModel.inputExpiredDate(System.currentTimeMillis())
        idle()
        assertEquals("D-DAY", activity.binding.txtExpireDate.text.toString())
    }

    @Test
    fun numberWithLettersAndDigitsIsShown() {
        val activity = openDetail(saved(Code(code = "MEMBER-A1B2", qrType = "QR_CODE", repType = 1, title = "Gym")), "")
        assertEquals("MEMBER-A1B2", activity.binding.txtCodeNumber.text.toString())
    }
}
