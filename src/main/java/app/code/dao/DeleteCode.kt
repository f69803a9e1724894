/*
 * Deletes the given code row through the DAO's deletion adapter, as a block run on a supplied
 * connection.
 */
package app.code.dao

import androidx.sqlite.SQLiteConnection
import com.calsatec.onewallet.domain.model.Code

class DeleteCode(
    private val dao: CodeDaoImpl,
    private val code: Code,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        dao.__deletionAdapterOfCode.handle(connection, code)
    }
}
