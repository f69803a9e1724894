package app.code.dao

class CodeCountQuery : (u2.b_2) -> Int {
    override fun invoke(connection: u2.b_2): Int {
        val sql = "SELECT count(*) from code_table"
        val st = connection.c0(sql)
        try {
            // count(*) returns one row; the 0 covers a cursor with no row.
            val result = if (st.Y()) st.getLong(0).toInt() else 0
            return result
        } finally {
            // Closed even when reading throws.
            st.close()
        }
    }
}
