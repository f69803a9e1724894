package app.category.data

import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * A null input returns null before anything is deleted. Otherwise the result is Unit.
 */
internal suspend fun CodeBackup.codeImportJob(json: String?, append: Boolean): Unit? {
    val text = json ?: return null
    // Parsed before deleteAll, so a malformed file throws here and the existing codes stay.
    val items = JSONArray(text)
    if (!append) {
        AppApplication.INSTANCE.getDatabase().codeDao().deleteAll()
    }
    // Appended codes are sorted after the existing ones; a fresh import starts at 0
    val startSort = if (append) getCodeCount() else 0
    for (index in 0 until items.length()) {
        val item = items.get(index) ?: continue
        gson.fromJson(item.toString(), Code::class.java)?.run {
            // Cleared so the backup's id is not carried into the insert.
            id = null
            // With 3 existing codes, appended items get sort 3, 4, 5. Skipped items still use up
            // an index.
            sort = startSort + index
            withContext(Dispatchers.IO) {
                AppApplication.INSTANCE.getDatabase().codeDao().insert(this@run).toInt()
            }
        }
    }
    return Unit
}
