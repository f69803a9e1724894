/*
 * Passes a whole list of Code to the dao's update adapter in a single handleMultiple call on the
 * supplied connection.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import com.calsatec.onewallet.domain.model.Code

class UpdateCodes(
  private val dao: CodeDaoImpl,
  private val codes: List<Code>,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    dao.__updateAdapterOfCode.handleMultiple(_connection, codes)
  }
}
