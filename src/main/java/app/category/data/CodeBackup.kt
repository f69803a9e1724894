/*
 * Runs code DAO calls and the counting tasks on Dispatchers.IO, and imports codes from a JSON
 * backup at a content Uri. importBackup reads the whole file, parses it with the shared Gson into
 * an array of Code, clears the table when asked, then inserts the codes one by one.
 * ExportCodesTask serializes with the same gson field, so import and export share one
 * configuration.
 */
package app.category.data

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import remote.RemoteApi
import remote.RemoteApiHolder
import java.io.FileNotFoundException
import java.nio.charset.Charset

class CodeBackup {

    /**
     * A default Gson with no custom settings; changing it changes both the import and export
     * formats.
     */
    val gson: Gson = GsonBuilder().create()
    val api: RemoteApi = RemoteApiHolder.retrofit.create(RemoteApi::class.java)

    // The suspend members switch to Dispatchers.IO, so callers on the main thread can use them
    // directly.
    /**
     * A code whose id is already stored replaces that row. Returns the row id.
     */
    suspend fun insertCode(code: Code): Int =
        withContext(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().insert(code).toInt() }

    suspend fun updateCode(code: Code) =
        withContext(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().update(code) }

    suspend fun updateCodes(codes: List<Code>) =
        withContext(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().update(codes) }

    suspend fun deleteCode(code: Code) =
        withContext(Dispatchers.IO) { AppApplication.INSTANCE.getDatabase().codeDao().delete(code) }

    suspend fun fetchSortedCodes(order: CodeOrder): List<Code> {
        return withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.getDatabase().codeDao().getAll(order)
        }
    }

    suspend fun fetchCategoryCodes(order: CodeOrder, category: String): List<Code> =
        withContext(Dispatchers.IO) {
            AppApplication.INSTANCE.getDatabase().codeDao().categoryCodesQuery(order, category)
        }

    /**
     * The counting tasks run on the caller's dispatcher, so this wrapper and the next one supply
     * IO.
     */
    suspend fun getAllCodeCount(): Int = withContext(Dispatchers.IO) { CountAllCodesTask()() }

    suspend fun getCodeCountByCategory(name: String): Int =
        withContext(Dispatchers.IO) { CountCodesInCategoryTask(name)() }

    fun getCodeCount(): Int = codeCountJob()

    suspend fun importBackup(uri: Uri, overwrite: Boolean) {
        val text = readText(uri)
        withContext(Dispatchers.IO) {
            // Parsing happens before the delete, so a file that fails to parse throws before any
            // row is removed.
            val codes = gson.fromJson(text, Array<Code>::class.java)
            if (overwrite) {
                AppApplication.INSTANCE.getDatabase().codeDao().deleteAll()
            }

            // Rows are inserted one at a time. If one insert fails, the earlier ones stay, and
            // with overwrite the old rows are already gone.
            codes.forEach { code ->
                AppApplication.INSTANCE.getDatabase().codeDao().insert(code)
            }
        }
    }

    suspend fun readText(uri: Uri): String = withContext(Dispatchers.IO) {
        val context = AppApplication.INSTANCE
        // A null stream from openInputStream becomes FileNotFoundException, and use closes the
        // stream after reading.
        context.contentResolver.openInputStream(uri)?.use {
            // The whole file is read into memory and decoded with the platform default charset.
            it.readBytes().toString(Charset.defaultCharset())
        } ?: throw FileNotFoundException()
    }
}
