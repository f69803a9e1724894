package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CategoryRepository() {

    suspend fun saveCategory(category: Category, add: Boolean) {
        // The count is read in its own IO block, before and apart from the upsert.
        val pos = withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.database
                .categoryDao().count()
        }
        withContext(Dispatchers.IO) {
            // Any exception from the upsert is caught and dropped, so the caller never sees a
            // failure.
            runCatching {
                // A newly added category goes to the last position
                if (add) {
                    category.sort = pos - 1
                }
                AppApplication.INSTANCE.database
                    .categoryDao()
                    .upsert(category)
            }
        }
    }

    companion object {
        suspend fun loadCategories() = withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.database
                .categoryDao()
                .getAll()
        }
    }
}
