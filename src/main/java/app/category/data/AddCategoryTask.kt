/*
 * Inserts one category through the shared database's category DAO and returns the outcome as a
 * Result instead of throwing.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category

class AddCategoryTask(private val category: Category) {
    suspend operator fun invoke() = runCatching {
        AppApplication.INSTANCE.getDatabase()
            .categoryDao()
            .insert(category)
    }
}
