/*
 * Removes every row of code_table, including rows not flagged deleted. A single step runs the
 * statement, which returns no rows.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteAllCodes : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM code_table")
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
