/*
 * Counts non-deleted code_table rows in one category. The category is bound as a parameter rather
 * than spliced into the SQL text.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class CountCodesByCategory(
  private val category: String,
) : Function1<SQLiteConnection, Int> {
  override fun invoke(_connection: SQLiteConnection): Int {
    val _stmt: SQLiteStatement = _connection.prepare("SELECT count(*) from code_table WHERE category = ? AND deleted = 0")
    try {
      var _argIndex: Int = 1
      // SQLite parameters are 1-based, so index 1 fills the single ? in the query.
      _stmt.bindText(_argIndex, category)
      val _result: Int
      if (_stmt.step()) {
        _result = _stmt.getLong(0).toInt()
      } else {
        _result = 0
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
