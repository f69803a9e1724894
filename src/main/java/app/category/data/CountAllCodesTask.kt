/*
 * Returns the total number of stored codes, on the caller's dispatcher.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication

class CountAllCodesTask() {
    suspend operator fun invoke() = AppApplication.INSTANCE.getDatabase()
        .codeDao()
        .count()
}
