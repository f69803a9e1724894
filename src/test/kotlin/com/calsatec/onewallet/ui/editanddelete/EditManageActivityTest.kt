/*
 * Checks the edit and reorder screen against the code table: the cards come in sort order, a dark
 * card gets light text, a drag by the handle swaps two sorts and delete flags a card. Three cards
 * are stored with sorts 0 to 2 before the screen is run from the manage menu's intent. stored()
 * reads kept and deleted rows by id as title, sort and deleted flag, so each step's whole effect
 * is compared.
 */
package com.calsatec.onewallet.ui.editanddelete

import android.view.View
import app.category.data.CodeBackup
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ManageMenu
import com.calsatec.onewallet.ManageMenu.click
import com.calsatec.onewallet.ManageMenu.drag
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// P9: the edit/reorder screen, reached from the start through the code list's manage menu.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditManageActivityTest {

    private fun stored() = runBlocking(Dispatchers.IO) {
        // Rows are sorted by id, not by sort, so after the drag the swapped sorts show up in
        // place.
        AppApplication.INSTANCE.getDatabase().codeDao().let { it.getAll() + it.getDeletedCodes() }.sortedBy { it.id }.map { Triple(it.title, it.sort, it.deleted) }
    }

    @Test
    fun cardsInOrderDragByTheHandleAndDelete() {
        runBlocking {
            listOf("Alpha", "Bravo", "Charlie").forEachIndexed { i, title ->
                CodeBackup().insertCode(Code(code = "$i", title = title, sort = i, backgroundColor = if (i == 0) 0xFF000000.toInt() else -1))
            }
        }
        val edit = Screens.open(ManageMenu.intent(0)) as EditManageActivity
        val recyclerView = edit.binding.recyclerView
        val adapter = recyclerView.adapter as EditListAdapter
        assertEquals(listOf("Alpha", "Bravo", "Charlie"), adapter.data.map { it.title })
        // A dark card gets light text.
        val first = recyclerView.findViewHolderForAdapterPosition(0)!! as EditItemViewHolder
        assertEquals(edit.getColor(R.color.lightGray), first.txtTitle.currentTextColor)

        // Drag by the handle: the first row goes below the second.
        val handle = first.itemView.findViewById<View>(R.id.icMove)
        assertTrue(handle.isShown)
        // The drag starts on the handle with no hold, unlike the long-press drag on the category
        // screen, and moves row 0 down by one row's height.
        drag(recyclerView, handle, first.itemView.height)
        // Only the first two sorts swap; "Charlie" keeps 2.
        assertEquals(listOf(Triple("Alpha", 1, 0), Triple("Bravo", 0, 0), Triple("Charlie", 2, 0)), stored())

        // Delete sends the card to the deleted cards.
        click(recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.imgDelete))
        // Delete sets the flag and keeps the sort.
        assertEquals(Triple("Charlie", 2, 1), stored()[2])
        // The deleted card leaves the list, which now shows the dragged order.
        assertEquals(listOf("Bravo", "Alpha"), adapter.data.map { it.title })
        Screens.dump(edit)
    }
}
