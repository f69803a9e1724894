/*
 * Runs category DAO calls on Dispatchers.IO to save, load, delete and reorder categories.
 * saveCategory reads the row count first and, for a new category, uses it as the sort value.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryRepository() {

    suspend fun saveCategory(category: Category, add: Boolean) {
        // The count is read before the upsert, so with three stored categories a new one gets sort
        // 3.
        val pos = withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.getDatabase()
                .categoryDao().count()
        }
        withContext(Dispatchers.IO) {
            // The Result of runCatching is not returned, so an upsert failure does not reach the
            // caller.
            runCatching {
                // A newly added category goes to the last position
                if (add) {
                    category.sort = pos
                }
                AppApplication.INSTANCE.getDatabase()
                    .categoryDao()
                    .upsert(category)
            }
        }
    }

    suspend fun loadCategories() = withContext(Dispatchers.IO) {
        AppApplication.INSTANCE.getDatabase()
            .categoryDao()
            .getAll()
    }

    suspend fun deleteCategory(category: Category) = withContext(Dispatchers.IO) {
        AppApplication.INSTANCE.getDatabase().categoryDao().delete(category)
    }

    /**
     * CategoryOrderTask has no dispatcher of its own, so the switch to IO happens here.
     */
    suspend fun updateSort(categories: List<Category>) = withContext(Dispatchers.IO) {
        CategoryOrderTask(categories)()
    }
}
