/*
 * Inserts one code through the code DAO, on whatever dispatcher the caller uses.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code

class InsertCodeTask(private val code: Code) {
    suspend operator fun invoke() {
        AppApplication.INSTANCE.getDatabase().codeDao().insert(code)
    }
}
