package app.code.dao

import androidx.sqlite.db.SupportSQLiteQuery
import app.category.data.sortedCodesQuery
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder

/**
 * Data access for code_table, implemented by CodeDaoImpl.
 */
interface CodeDao {
    /**
     * A code whose id is already stored replaces that row. Returns the row id.
     */
    fun insert(code: Code): Long

    fun update(code: Code)

    fun update(codes: List<Code>)

    fun delete(code: Code)

    fun deleteAll()

    /** Codes not marked deleted. */
    fun count(): Int

    /** Every row, deleted ones included. */
    fun countAll(): Int

    fun countInCategory(category: String): Int

    fun query(query: SupportSQLiteQuery): List<Code>

    fun getAll(): List<Code>

    fun getAll(order: CodeOrder): List<Code> = sortedCodesQuery(order)

    fun findByCode(code: String): List<Code>

    fun findByCodeAndTitle(code: String, title: String): List<Code>

    fun getCodesById(id: Int): List<Code>

    fun getDeletedCodes(): List<Code>
}
