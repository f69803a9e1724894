/*
 * Counts all rows of code_table on a given connection, returning zero if the query yields no row,
 * and closes the statement afterwards.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection

class CodeCountQuery : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        val sql = "SELECT count(*) from code_table"
        val st = connection.prepare(sql)
        try {
            val result = if (st.step()) st.getLong(0).toInt() else 0
            return result
        } finally {
            st.close()
        }
    }
}
