/*
 * Loads all non-deleted codes, ordered by the CodeOrder's column: descending for EXPIRED and ID,
 * ascending otherwise. EXPIRED results are then re-sorted in memory by time left until expiry.
 */
package app.category.data

import androidx.sqlite.db.SimpleSQLiteQuery
import app.code.dao.CodeDao
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder

internal fun CodeDao.sortedCodesQuery(order: CodeOrder): List<Code> {
    return when (order) {
        CodeOrder.EXPIRED, CodeOrder.ID -> "SELECT * from code_table WHERE deleted = 0 ORDER BY ${order.sort} DESC"
        else -> "SELECT * from code_table WHERE deleted = 0 ORDER BY ${order.sort} ASC"
    }.let { query(SimpleSQLiteQuery(it)) }.run {
        when (order) {
            CodeOrder.EXPIRED -> {
                // Codes without an expiry date go last
                val now = System.currentTimeMillis()
                // The sort is stable, so ties keep the SQL order. Already expired codes get
                // negative keys and sort first.
                sortedBy {
                    if (it.expiredDate <= 0L) Long.MAX_VALUE else it.expiredDate - now
                }
            }
            else -> this
        }
    }
}
