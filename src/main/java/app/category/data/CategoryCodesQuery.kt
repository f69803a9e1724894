/*
 * Loads one category's non-deleted codes, ordered by the CodeOrder's column: descending for
 * EXPIRED and ID, ascending otherwise. EXPIRED results are then re-sorted in memory by time left
 * until expiry.
 */
package app.category.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.code.dao.CodeDao
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder

internal fun CodeDao.categoryCodesQuery(order: CodeOrder, category: String): List<Code> {
    return when (order) {
        CodeOrder.EXPIRED, CodeOrder.ID ->
            "SELECT * from code_table WHERE category = ? AND deleted = 0 ORDER BY ${order.sort} DESC"
        else -> "SELECT * from code_table WHERE category = ? AND deleted = 0 ORDER BY ${order.sort} ASC"
    }.let { query(SimpleSQLiteQuery(it, arrayOf<Any?>(category))) }.run {
        when (order) {
            CodeOrder.EXPIRED -> {
                // Codes without an expiry date go last
                val now = System.currentTimeMillis()
                // The sort is stable, so ties keep the SQL order. With now = 1000, dates 500, 3000
                // and 0 give keys -500, 2000 and Long.MAX_VALUE.
                sortedBy {
                    if (it.expiredDate <= 0L) Long.MAX_VALUE else it.expiredDate - now
                }
            }
            else -> this
        }
    }
}
