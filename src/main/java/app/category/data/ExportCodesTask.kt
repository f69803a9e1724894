/*
 * Serializes every stored code, in CodeOrder.SORT order, to JSON with CodeBackup's Gson, the same
 * instance importBackup uses to parse.
 */
package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.CodeOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportCodesTask(private val export: CodeBackup) {
    suspend operator fun invoke(): String? {
        // Only the query switches to IO; toJson runs on the caller's dispatcher.
        val codes = withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.getDatabase().codeDao()
                .getAll(CodeOrder.SORT)
        }
        // Nothing to export yields null instead of an empty JSON array
        return if (codes.isEmpty()) {
            null
        } else {
            export.gson.toJson(codes)
        }
    }
}
