/*
 * Deletes every stored code row in one DAO call.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication

class ClearCodesTask() {
    suspend operator fun invoke() {
        AppApplication.INSTANCE.getDatabase().codeDao().deleteAll()
    }
}
