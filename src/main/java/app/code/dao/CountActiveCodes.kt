/*
 * Counts the code_table rows whose deleted flag is 0. The statement is closed in finally, so it is
 * released even when stepping throws.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class CountActiveCodes : Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT count(*) from code_table WHERE deleted = 0")
    try {
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        // A count(*) query always yields one row, so this 0 is reached only if step returns false.
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
