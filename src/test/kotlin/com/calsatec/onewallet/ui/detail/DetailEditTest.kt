/*
 * Follows a saved card through editing and every entry of the more menu, checking each result in
 * the database rather than only on screen. The menu entries are picked by position (0 clone, 1
 * archive, 2 delete, 3 shortcut), so reordering that menu breaks this test. Each step waits with
 * idleUntil for its background write before it checks. A second test types a new payment-card
 * number into the edit form and waits for the card pages to report a different network.
 */
package com.calsatec.onewallet.ui.detail

import android.appwidget.AppWidgetManager
import androidx.core.content.pm.ShortcutManagerCompat
import app.detail.callbacks.IndexCallbackHolder
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.appwidget.CodeAppWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.CardCompany

// P6: a saved card edited and saved, then the more menu's clone, archive, launcher shortcut and delete;
// a payment card's edited number shows its own network.
@RunWith(RobolectricTestRunner::class)
class DetailEditTest {

    @Test
    fun editSavesTheRowAndTheMoreMenuClonesArchivesAndDeletes() {
        // saved() stores the card and returns it carrying the new row id that later lookups use.
        val code = saved(Code(code = "12345678", title = "Coffee club"))
        val activity = openDetail(code, "")

        tap(activity.binding.actionBottomEdit)
        activity.contentBinding.editTitle.setText("Coffee club gold")
        tap(activity.binding.actionSave)
        // The save runs off the main thread, so the test waits for the stored title to change
        // before it checks.
        idleUntil { stored(code.id!!)?.title == "Coffee club gold" }
        // The widgets hear of it by name: from Android 8 a manifest receiver gets no implicit broadcast.
        val update = shadowOf(activity.application).broadcastIntents.last { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        assertEquals(CodeAppWidgetProvider::class.java.name, update.component?.className)
        assertEquals("Coffee club gold", activity.binding.txtTitle.text.toString())

        tap(activity.binding.actionBottomMore)
        pick(latestSheet(), 0)
        // The clone is passed to a new screen under "key_code", with no id, unlike its source.
        val clone = shadowOf(activity).nextStartedActivity.getParcelableExtra<Code>("key_code")!!
        assertNull(clone.id)
        assertEquals("Coffee club gold", clone.title)

        // A fresh screen is opened on the row as it is now stored, after the edit.
        val again = openDetail(stored(code.id!!), "")
        tap(again.binding.actionBottomMore)
        pick(latestSheet(), 1)
        // Archiving only flags the row: stored() still finds it, with deleted set to 1.
        idleUntil { stored(code.id!!)?.deleted == 1 }

        tap(again.binding.actionBottomMore)
        pick(latestSheet(), 3)
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(again).single { it.id == code.id.toString() }
        assertTrue(shortcut.intent.dataString!!.startsWith("onewallet://detail?code="))

        tap(again.binding.actionBottomMore)
        pick(latestSheet(), 2)
        // Delete asks first; the positive button confirms it, after which the screen finishes.
        latestSheet().getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { again.isFinishing }
        // Unlike archiving, delete removes the row, so the lookup returns null.
        assertNull(stored(code.id!!))
    }

    @Test
    fun editedPaymentCardNumberShowsItsNewNetwork() {
        val activity = openDetail(saved(Code(code = "4111111111111111", title = "Visa", walletType = 2)), "")
        // The pages adapter reports the detected card type, and its company is what the test waits
        // on.
        val pages = activity.binding.viewPager.adapter as IndexCallbackHolder
        idleUntil { pages.type?.company == CardCompany.Company1 }
        tap(activity.binding.actionBottomEdit)
        // Only the text changes; no save is pressed, so the network must follow the field as it is
        // typed.
        activity.contentBinding.editCodeNumber.setText("5555555555554444")
        idleUntil { pages.type?.company == CardCompany.Company2 }
    }
}
