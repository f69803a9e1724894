package app.code.dao

import com.calsatec.onewallet.domain.model.Code

/**
 * Holds one entity and applies it to the connection it is invoked with.
 */
class InsertCodeAction(
    private val dao: CodeDaoImpl,
    private val code: Code,
) : (u2.b_2) -> Unit {
    override fun invoke(connection: u2.b_2) {
        dao.__deletionAdapterOfCode.c(connection, code)
    }
}
