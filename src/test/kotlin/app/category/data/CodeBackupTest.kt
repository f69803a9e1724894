/*
 * Tests CodeBackup and CategoryRepository against the application's database under Robolectric. It
 * covers replacing a code by id, each CodeOrder listing with deleted codes left out, counts, JSON
 * import in both modes, and where a new category is placed. Checks mostly go back through
 * CodeBackup's suspend calls inside runBlocking, while deleted rows and imported sorts are read
 * from the code DAO.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The code and category repositories the screens call, over the application's database.
@RunWith(RobolectricTestRunner::class)
class CodeBackupTest {
    private val backup = CodeBackup()
    /**
     * A getter, so each use asks the current application for its database instead of holding a DAO
     * from construction.
     */
    private val dao get() = AppApplication.INSTANCE.getDatabase().codeDao()

    private fun titles(codes: List<Code>) = codes.map { it.title }

    @Test
    fun insertWithTheSameIdReplacesTheRow() = runBlocking {
        // insertCode returns the row id; inserting again with that id must return it unchanged and
        // leave one row, now titled New.
        val id = backup.insertCode(Code(code = "1", title = "Old"))
        assertEquals(id, backup.insertCode(Code(id = id, code = "1", title = "New")))
        assertEquals(listOf("New"), titles(backup.fetchSortedCodes(CodeOrder.ID)))
    }

    @Test
    fun listsSortFilterByCategoryAndLeaveOutDeletedCodes() = runBlocking {
        val now = System.currentTimeMillis()
        // b expires in a day, c expires in an hour, a has no expiry and d is marked deleted, so d
        // must be missing from every list and count except the deleted one.
        backup.insertCode(Code(code = "1", title = "b", category = "Shop", sort = 2, expiredDate = now + 86_400_000))
        backup.insertCode(Code(code = "2", title = "a", category = "Shop", sort = 1))
        backup.insertCode(Code(code = "3", title = "c", category = "Gym", sort = 0, expiredDate = now + 3_600_000))
        backup.insertCode(Code(code = "4", title = "d", category = "Shop", sort = 3, deleted = Code.TRUE))

        assertEquals(listOf("c", "a", "b"), titles(backup.fetchSortedCodes(CodeOrder.SORT)))
        assertEquals(listOf("a", "b", "c"), titles(backup.fetchSortedCodes(CodeOrder.NAME)))
        // b, a and c were inserted in that order, and ID returns them newest first: c, a, b.
        assertEquals(listOf("c", "a", "b"), titles(backup.fetchSortedCodes(CodeOrder.ID)))
        // Codes without an expiry date come last.
        assertEquals(listOf("c", "b", "a"), titles(backup.fetchSortedCodes(CodeOrder.EXPIRED)))
        assertEquals(listOf("a", "b"), titles(backup.fetchCategoryCodes(CodeOrder.SORT, "Shop")))
        assertEquals(3, backup.getAllCodeCount())
        assertEquals(2, backup.getCodeCountByCategory("Shop"))
        assertEquals(listOf("d"), titles(runBlocking(Dispatchers.IO) { dao.getDeletedCodes() }))
    }

    @Test
    fun importReplacesOrAppendsAndAMalformedFileKeepsTheCodes() = runBlocking(Dispatchers.IO) {
        backup.insertCode(Code(code = "1", title = "kept", sort = 0))
        val json = backup.gson.toJson(listOf(Code(id = 1, code = "9", title = "imported")))
        // true appends after the existing codes, so imported gets sort 1 after kept's 0; false,
        // further down, replaces them all.
        backup.codeImportJob(json, true)
        assertEquals(listOf("kept" to 0, "imported" to 1), dao.getAll(CodeOrder.SORT).map { it.title to it.sort })

        assertThrows(Exception::class.java) { runBlocking { backup.codeImportJob("[{", false) } }
        // The failed replace left both rows in place.
        assertEquals(2, dao.count())

        backup.codeImportJob(json, false)
        assertEquals(listOf("imported"), titles(dao.getAll()))
    }

    @Test
    fun aNewCategoryGoesAfterTheLastOne() = runBlocking {
        val repository = CategoryRepository()
        // The default categories are seeded apart from the open.
        while (repository.loadCategories().isEmpty()) delay(50)
        val last = repository.loadCategories().last()
        repository.saveCategory(Category("Travel"), true)
        assertEquals(listOf(last.name, "Travel"), repository.loadCategories().takeLast(2).map { it.name })
        // The new category's sort is one past the old last one, for example 4 becomes 5.
        assertEquals(last.sort + 1, repository.loadCategories().last().sort)
    }
}
