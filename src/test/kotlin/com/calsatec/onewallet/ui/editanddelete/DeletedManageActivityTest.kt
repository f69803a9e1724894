/*
 * Checks the deleted-cards screen against the code table: it lists only deleted cards, opens one
 * on the card screen, restores one and removes one for good. Three cards are stored first, one
 * kept and two flagged deleted, and the screen is run from the manage menu's intent. stored()
 * reads kept and deleted rows together by id, so each step's effect on the deleted flag, or on the
 * row itself, can be compared as a whole list.
 */
package com.calsatec.onewallet.ui.editanddelete

import app.category.data.CodeBackup
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ManageMenu
import com.calsatec.onewallet.ManageMenu.click
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.detail.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// P9: the deleted-cards screen, reached from the start through the code list's manage menu.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeletedManageActivityTest {

    private fun stored() = runBlocking(Dispatchers.IO) {
        // The expected lists hold each row once, so getAll and getDeletedCodes must split rows by
        // the flag; sorting by id makes the order stable.
        AppApplication.INSTANCE.getDatabase().codeDao().let { it.getAll() + it.getDeletedCodes() }.sortedBy { it.id }.map { it.title to it.deleted }
    }

    @Test
    fun openRestoreAndDeleteForGood() {
        runBlocking {
            CodeBackup().insertCode(Code(code = "1", title = "Kept"))
            // Code.TRUE sets the deleted flag, so only these two rows reach the screen.
            CodeBackup().insertCode(Code(code = "2", title = "Library", deleted = Code.TRUE))
            CodeBackup().insertCode(Code(code = "3", title = "Old gym", deleted = Code.TRUE))
        }
        val deleted = Screens.open(ManageMenu.intent(1)) as DeletedManageActivity
        val list = deleted.binding.list
        val adapter = list.adapter as DeletedListAdapter
        // The list shows the two deleted cards in insertion order; "Kept" is left out.
        assertEquals(listOf("Library", "Old gym"), adapter.data.map { it.title })
        Screens.dump(deleted)

        // Open: the card's screen.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val opened = shadowOf(deleted).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        // A tapped row opens the card screen with that card passed under "key_code".
        assertEquals("Library", opened.getParcelableExtra<Code>("key_code")!!.title)

        // Restore sets deleted=0, delete for good removes the row.
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btn_revert))
        // Restoring clears the flag and drops the row from the list, so position 0 now holds "Old
        // gym".
        assertEquals(listOf("Kept" to 0, "Library" to 0, "Old gym" to 1), stored())
        click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.btn_delete))
        // Delete for good removes the row from the table instead of flagging it, and the list ends
        // empty.
        assertEquals(listOf("Kept" to 0, "Library" to 0), stored())
        assertEquals(emptyList<String>(), adapter.data.map { it.title })
    }
}
