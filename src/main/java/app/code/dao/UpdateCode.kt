/*
 * Updates one Code through the dao's update adapter, running on the connection this function
 * receives.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import com.calsatec.onewallet.domain.model.Code

class UpdateCode(
  private val dao: CodeDaoImpl,
  private val code: Code,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    dao.__updateAdapterOfCode.handle(_connection, code)
  }
}
