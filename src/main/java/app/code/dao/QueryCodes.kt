/*
 * Runs a caller-supplied SQL string on a connection and maps each result row to a Code through the
 * dao's readCode. The Codes are collected in the order the rows are stepped.
 */
package app.code.dao

import androidx.room.RoomRawQuery
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calsatec.onewallet.domain.model.Code

class QueryCodes(
  private val sql: String,
  private val binder: RoomRawQuery,
  private val dao: CodeDaoImpl,
) : Function1<SQLiteConnection, List<Code>> {
  override fun invoke(_connection: SQLiteConnection): List<Code> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // Arguments must be bound before the first step, so the binder applies its parameters to
      // this statement here.
      binder.getBindingFunction().invoke(_stmt)
      return buildList  {
        while (_stmt.step()) {
          add(dao.readCode(_stmt))
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
