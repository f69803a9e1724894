/*
 * Declares the category_table operations; CategorySeeder relies on count to detect an empty table
 * and on insertCategories to add all defaults in one call.
 */
package app.code.dao

import com.calsatec.onewallet.domain.model.Category

/**
 * Data access for category_table, implemented by CategoryDaoImpl.
 */
interface CategoryDao {
    fun insert(category: Category)

    fun insertCategories(category: ArrayList<Category>)

    fun updateAll(categorys: List<Category>)

    fun upsert(category: Category)

    fun delete(category: Category)

    fun count(): Int

    fun getAll(): List<Category>
}
