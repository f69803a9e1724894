/*
 * Returns countInCategory for the given name from the code DAO; CodeBackup runs it on
 * Dispatchers.IO.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication

class CountCodesInCategoryTask(private val name: String) {
    suspend operator fun invoke(): Int {
        return AppApplication.INSTANCE.getDatabase()
            .codeDao()
            .countInCategory(name)
    }
}
