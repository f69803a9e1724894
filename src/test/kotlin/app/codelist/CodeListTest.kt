/*
 * Launches the app from SplashActivity and takes the CodeListFragment out of MainActivity's
 * container. It drives the fragment through its category chips, options menu, MaterialDialog
 * lists, SearchView and adapter, with the cards inserted through the DAO before each test.
 * Screens.settle is called after each action and before the adapter's data is read. The second
 * test checks that dragging, switched on by the sort dialog's third entry, goes off while a search
 * filters.
 */
package app.codelist

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.Screens
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import com.calsatec.onewallet.splash.SplashActivity
import com.calsatec.onewallet.ui.category.CategoryListActivity
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.main.MainActivity
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** P2: the code list as MainActivity hosts it, on three cards in two categories, one a favourite. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class CodeListTest {

    private val dao get() = AppApplication.INSTANCE.getDatabase().codeDao()

    @Before
    fun cards() = runBlocking(Dispatchers.IO) {
        dao.insert(Code().apply { title = "Coffee Club"; code = "111"; category = "Membership"; sort = 0 })
        dao.insert(Code().apply { title = "Book Shop"; code = "222"; category = "Coupon"; sort = 1 })
        // Gym has the highest sort but is the favourite, so it must head the list.
        dao.insert(Code().apply { title = "Gym"; code = "333"; category = "Membership"; sort = 2; favorite = 1 })
        // Unit ends the block so cards() returns Unit, because JUnit 4 rejects a @Before method
        // that returns a value.
        Unit
    }

    private fun start(): Pair<MainActivity, CodeListFragment> {
        val main = Screens.run(SplashActivity::class.java, Intent(Intent.ACTION_MAIN), MainActivity::class.java) as MainActivity
        // The list fragment is the one in R.id.container; the cast fails if another tab is shown.
        return main to main.supportFragmentManager.findFragmentById(R.id.container) as CodeListFragment
    }

    private fun titles(fragment: CodeListFragment): List<String> {
        Screens.settle()
        // The adapter is nullable; the !! throws if the list has not been set up yet.
        return fragment.adapter!!.data.map { it.title }
    }

    private fun pick(position: Int) {
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        val list = dialog.getRecyclerView()
        // Measured and laid out by hand so the dialog's rows get view holders; with no layout pass
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Screens.settle()
    }

    @Test
    fun listFilterSortSearchReorderDeleteAndOpen() {
        val (main, fragment) = start()
        // favourites first, then the stored order
        assertEquals(listOf("Gym", "Coffee Club", "Book Shop"), titles(fragment))

        // a category chip filters
        val chips = fragment.binding.chipGroup
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.tag == "Coupon" }.performClick()
        // Only the Coupon card is left; the chip clicked next clears the filter before sorting.
        assertEquals(listOf("Book Shop"), titles(fragment))
        (0 until chips.childCount).map { chips.getChildAt(it) as Chip }.first { it.tag == "" }.performClick()

        // the sort dialog stores the order and uses it
        fragment.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(R.id.menu_sort))
        pick(1)
        // Entry 1 of the sort dialog is NAME, and its key is written to settings under
        // column_sort.
        assertEquals(CodeOrder.NAME.sort, fragment.settings.getString(main.getString(R.string.column_sort), ""))
        // The favourite still comes first, and the other two follow by title.
        assertEquals(listOf("Gym", "Book Shop", "Coffee Club"), titles(fragment))

        // search by title
        (shadowOf(main).optionsMenu.findItem(R.id.menu_search).actionView as SearchView).setQuery("Coff", true)
        assertEquals(listOf("Coffee Club"), titles(fragment))
        (shadowOf(main).optionsMenu.findItem(R.id.menu_search).actionView as SearchView).setQuery("", true)
        // The view model's search is also cleared directly, not only through the SearchView.
        fragment.codeListViewModel.search("")

        // grid view
        fragment.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(R.id.menu_sort))
        (ShadowDialog.getLatestDialog() as MaterialDialog).view.findViewById<View>(R.id.grid_view_option).performClick()
        Screens.settle()
        // The grid option swaps the adapter's item layout to grid_code_card.
        assertEquals(R.layout.grid_code_card, fragment.adapter!!.layoutResId)
        Screens.dump(main, "CodeList-grid")

        // a swipe moves the card to the trash; the snackbar's undo brings it back
        val list = fragment.binding.recyclerView
        // Position 0 is Gym, so the remaining two stay in NAME order.
        fragment.adapter!!.draggableModule.onItemSwiped(list.findViewHolderForAdapterPosition(0)!!)
        assertEquals(listOf("Book Shop", "Coffee Club"), titles(fragment))
        main.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(3, titles(fragment).size)

        // tap opens the card, the FAB a new card
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Screens.settle()
        val opened = shadowOf(main).nextStartedActivity
        // nextStartedActivity takes the intent off the queue, so the FAB's intent is the next one
        // read.
        assertEquals(DetailActivity::class.java.name, opened.component!!.className)
        fragment.binding.fab.performClick()
        assertEquals("action_new_input_type", shadowOf(main).nextStartedActivity.getStringExtra("key_action"))

        // the manage menu opens the category screen
        fragment.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(R.id.menu_manage))
        pick(2)
        assertEquals(CategoryListActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun customOrderDragStopsWhileASearchFilters() {
        val (main, fragment) = start()
        fragment.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(R.id.menu_sort))
        // Entry 2 of the sort dialog is the order that turns on dragging.
        pick(2)
        assertTrue(fragment.adapter!!.draggableModule.isDragEnabled)
        // a drag in the found subset would store its order over the hidden cards
        (shadowOf(main).optionsMenu.findItem(R.id.menu_search).actionView as SearchView).setQuery("Coff", true)
        assertEquals(listOf("Coffee Club"), titles(fragment))
        // With one card of three showing, dragging is off.
        assertFalse(fragment.adapter!!.draggableModule.isDragEnabled)
    }
}
