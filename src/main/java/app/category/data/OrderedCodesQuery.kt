/*
 * Loads every code, deleted ones included, ordered by the CodeOrder's column: descending for
 * EXPIRED and ID, ascending for any other order. No in-memory re-sort follows.
 */
package app.category.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder

internal fun orderedCodesQuery(order: CodeOrder): List<Code> {
    return when (order) {
        CodeOrder.EXPIRED, CodeOrder.ID -> "SELECT * from code_table ORDER BY ${order.sort} DESC"
        else -> "SELECT * from code_table ORDER BY ${order.sort} ASC"
    }.let { AppApplication.INSTANCE.getDatabase().codeDao().query(SimpleSQLiteQuery(it)) }
}
