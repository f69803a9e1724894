/*
 * Runs as a suspend action taking a coroutine scope, and seeds the default categories only when
 * the category table is empty.
 */
package app.code.dao

import android.content.Context
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Category
import kotlinx.coroutines.CoroutineScope

/**
 * Fills an empty category_table with the default categories, in the order of
 * R.array.default_categories.
 */
class CategorySeeder(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dao = AppApplication.INSTANCE.getDatabase().categoryDao()
        if (dao.count() == 0) {
            val names = context.resources.getStringArray(R.array.default_categories)
            // Each name's array index is passed as Category's second argument, so the first
            // default gets 0 and the second gets 1.
            dao.insertCategories(ArrayList(names.mapIndexed { index, name -> Category(name, index) }))
        }
    }
}
