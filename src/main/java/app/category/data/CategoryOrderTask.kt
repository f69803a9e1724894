/*
 * Writes a list of categories back in one updateAll call to store their new order;
 * CategoryRepository.updateSort runs it on Dispatchers.IO.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category

class CategoryOrderTask(private val categories: List<Category>) {
    suspend operator fun invoke() {
        AppApplication.INSTANCE.getDatabase()
            .categoryDao()
            .updateAll(categories)
    }
}
