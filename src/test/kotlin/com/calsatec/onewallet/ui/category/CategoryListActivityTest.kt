/*
 * Drives the category screen through a whole round: add a category, rename it, reorder it by
 * dragging, delete one, then checks the code list's chips. Each step acts on the real views and
 * then reads the category table back through stored(), so the database is checked rather than only
 * the screen. The steps share one activity and one database and must run in this order, because
 * each assertion expects the rows the step before it left. One card is stored in a category before
 * anything else so that the rename can show the card following its category.
 */
package com.calsatec.onewallet.ui.category

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.category.data.CodeBackup
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ManageMenu
import com.calsatec.onewallet.ManageMenu.click
import com.calsatec.onewallet.ManageMenu.drag
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// P8: the category screen, reached from the start through the code list's manage menu.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CategoryListActivityTest {

    /**
     * Reads every category on the IO dispatcher and blocks until it returns, as name-to-sort
     * pairs; the whole lists are compared, so the order getAll returns matters.
     */
    private fun stored() = runBlocking(Dispatchers.IO) {
        AppApplication.INSTANCE.getDatabase().categoryDao().getAll().map { it.name to it.sort }
    }

    /**
     * The `!!` fails the test at once if the row at that position is not laid out yet.
     */
    private fun row(activity: CategoryListActivity, position: Int) =
        activity.binding.recyclerView.findViewHolderForAdapterPosition(position)!!

    @Test
    fun addRenameReorderAndDelete() {
        // The one card lives in "Coupon", the category renamed below, so the later single() check
        // finds exactly this card.
        runBlocking { CodeBackup().insertCode(Code(code = "42", title = "Cafe", category = "Coupon")) }
        // setup() runs the activity through create, start and resume, so the list is bound before
        // the settle.
        val controller = Robolectric.buildActivity(CategoryListActivity::class.java, ManageMenu.intent(2)).setup()
        val list = controller.get()
        Screens.settle()

        // Add: the FAB opens CategoryAddActivity; the new category goes after the last one.
        click(list.binding.actionButton)
        // The add screen runs as its own activity, built from the intent the FAB started.
        val add = Screens.open(shadowOf(list).nextStartedActivity) as CategoryAddActivity
        add.findViewById<EditText>(R.id.edit_name).setText("Gym")
        click(add.findViewById<View>(R.id.btn_save))
        assertTrue(add.isFinishing)
        // Pausing and resuming the list stands in for returning from the add screen, so it shows
        // the row that screen wrote.
        controller.pause().resume()
        Screens.settle()
        // Four categories already hold sorts 0 to 3, so "Gym" appended after the last one gets 4.
        assertEquals(listOf("Membership" to 0, "Coupon" to 1, "Ticket" to 2, "Card" to 3, "Gym" to 4), stored())

        // Rename: the card in the category moves with it.
        click(row(list, 1).itemView.findViewById(R.id.txt_name))
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText("Coupons")
        click(dialog.getActionButton(WhichButton.POSITIVE))
        // Only the name changes: the renamed row keeps sort 1.
        assertEquals("Coupons" to 1, stored()[1])
        // single() also fails if the rename made or lost a card, since exactly one was stored.
        assertEquals("Coupons", runBlocking { CodeBackup().fetchSortedCodes(CodeOrder.ID) }.single().category)

        // Reorder: a long-press drag puts the first row below the second; the sort follows the
        // positions.
        val first = row(list, 0).itemView
        // Dragging by one row's height after a 1000 ms hold moves row 0 below row 1, so the two
        // sorts swap to 0 and 1 and the rest keep theirs.
        drag(list.binding.recyclerView, first.findViewById(R.id.txt_name), first.height, holdMs = 1000)
        assertEquals(listOf("Coupons" to 0, "Membership" to 1, "Ticket" to 2, "Card" to 3, "Gym" to 4), stored())

        // Delete.
        click(row(list, 2).itemView.findViewById(R.id.ic_close))
        // Row 2 is "Ticket" after the swap; only names are checked, so the sorts left behind are
        // not pinned.
        assertEquals(listOf("Coupons", "Membership", "Card", "Gym"), stored().map { it.first })
        Screens.dump(list)

        // The code list's chips show the result with the card count.
        val texts = Screens.dump(Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java), "CodeListAfterCategories")
        // The chip reads "# Coupons 1" because exactly one card is in that category; the full text
        // list is the failure message.
        assertTrue(texts.toString(), texts.any { it.startsWith("# Coupons 1") })
    }
}
