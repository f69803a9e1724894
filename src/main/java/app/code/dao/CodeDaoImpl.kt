/*
 * Implements CodeDao by hand over a Room database. Three entity adapters own the insert, update
 * and delete SQL for code_table, and bindCode and bindId fill their placeholders; readCode turns a
 * result row back into a Code by column name. Every DAO method goes through performBlocking.
 * Writes pass read-only false and in-transaction true, while reads pass read-only true with no
 * transaction. The per-call work lives in small function objects, such as UpdateCode or
 * FindCodesByCode, that receive the connection.
 */
package app.code.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.calsatec.onewallet.domain.model.Code

class CodeDaoImpl(
    private val __db: RoomDatabase
) : CodeDao {
    private val __insertAdapterOfCode: EntityInsertAdapter<Code> = object : EntityInsertAdapter<Code>() {
        // With OR REPLACE, a stored row that collides on a unique key such as an existing id is
        // deleted and the new row inserted; bindCode fills the 24 placeholders.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `code_table` (`id`,`code`,`code_type`,`qr_type`,`rep_type`,`title`,`sub_title`,`memo`,`logo_type`,`logo_url`,`image_url`,`image2_url`,`background_color`,`category`,`wallet_type`,`sort`,`favorite`,`deleted`,`extend1`,`extend2`,`location`,`expired_date`,`link`,`link_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Code) = bindCode(statement, entity)
    }

    internal val __updateAdapterOfCode: EntityDeleteOrUpdateAdapter<Code> = object : EntityDeleteOrUpdateAdapter<Code>() {
        // Placeholders 1 to 24 set every column, id included, and placeholder 25 is the WHERE id.
        // On a constraint violation, OR ABORT stops the statement and undoes that statement's own
        // changes.
        override fun createQuery(): String =
            "UPDATE OR ABORT `code_table` SET `id` = ?,`code` = ?,`code_type` = ?,`qr_type` = ?,`rep_type` = ?,`title` = ?,`sub_title` = ?,`memo` = ?,`logo_type` = ?,`logo_url` = ?,`image_url` = ?,`image2_url` = ?,`background_color` = ?,`category` = ?,`wallet_type` = ?,`sort` = ?,`favorite` = ?,`deleted` = ?,`extend1` = ?,`extend2` = ?,`location` = ?,`expired_date` = ?,`link` = ?,`link_type` = ? WHERE `id` = ?"

        override fun bind(statement: SQLiteStatement, entity: Code) {
            bindCode(statement, entity)
            // A null id binds NULL here, and id = NULL matches no row, so such a code updates
            // nothing.
            bindId(statement, 25, entity)
        }
    }

    internal val __deletionAdapterOfCode: EntityDeleteOrUpdateAdapter<Code> = object : EntityDeleteOrUpdateAdapter<Code>() {
        override fun createQuery(): String = "DELETE FROM `code_table` WHERE `id` = ?"

        // Only the id decides which row is deleted; the entity's other fields are not read.
        override fun bind(statement: SQLiteStatement, entity: Code) = bindId(statement, 1, entity)
    }

    private fun bindId(statement: SQLiteStatement, index: Int, entity: Code) {
        val id = entity.id
        // Null becomes SQL NULL; otherwise the Int id is widened to a Long.
        if (id == null) statement.bindNull(index) else statement.bindLong(index, id.toLong())
    }

    // Binds the 24 columns in table order.
    private fun bindCode(statement: SQLiteStatement, entity: Code) {
        // Both the INSERT and the UPDATE adapter use this binder, so these indexes must match the
        // column list in both SQL strings.
        bindId(statement, 1, entity)
        statement.bindText(2, entity.code)
        statement.bindText(3, entity.codeType)
        statement.bindText(4, entity.qrType)
        statement.bindLong(5, entity.repType.toLong())
        statement.bindText(6, entity.title)
        statement.bindText(7, entity.subtitle)
        statement.bindText(8, entity.memo)
        statement.bindText(9, entity.logoType)
        statement.bindText(10, entity.logoUrl)
        statement.bindText(11, entity.ImageUrl)
        statement.bindText(12, entity.Image2Url)
        statement.bindLong(13, entity.backgroundColor.toLong())
        statement.bindText(14, entity.category)
        statement.bindLong(15, entity.walletType.toLong())
        statement.bindLong(16, entity.sort.toLong())
        statement.bindLong(17, entity.favorite.toLong())
        statement.bindLong(18, entity.deleted.toLong())
        statement.bindText(19, entity.extend1)
        statement.bindText(20, entity.extend2)
        // The coordinate field is stored in the location column.
        statement.bindText(21, entity.coordinate)
        // The expiry is bound as a full Long, with no narrowing.
        statement.bindLong(22, entity.expiredDate)
        statement.bindText(23, entity.link)
        statement.bindLong(24, entity.linkType.toLong())
    }

    /**
     * Maps the current row of a SELECT * on code_table to a Code.
     */
    fun readCode(statement: SQLiteStatement): Code {
        // Each helper call looks the column up by name again, and a column missing from the result
        // throws. Only id is checked for NULL before it is read.
        fun index(name: String): Int = getColumnIndexOrThrow(statement, name)
        fun text(name: String): String = statement.getText(index(name))
        fun int(name: String): Int = statement.getLong(index(name)).toInt()
        // The arguments are positional, so their order must follow Code's constructor exactly.
        return Code(
            if (statement.isNull(index("id"))) null else int("id"),
            text("code"), text("code_type"), text("qr_type"), int("rep_type"), text("title"),
            text("sub_title"), text("memo"), text("logo_type"), text("logo_url"), text("image_url"),
            text("image2_url"), int("background_color"), text("category"), int("wallet_type"),
            int("sort"), int("favorite"), int("deleted"), text("extend1"), text("extend2"),
            text("location"), statement.getLong(index("expired_date")), text("link"), int("link_type"),
        )
    }

    /**
     * Returns the row id of the inserted or replacing row.
     */
    override fun insert(code: Code): Long = performBlocking(__db, false, true) { _connection ->
        __insertAdapterOfCode.insertAndReturnId(_connection, code)
    }

    /**
     * Each write runs inside a transaction, so if update(codes) fails partway, the list's earlier
     * changes are rolled back with it.
     */
    override fun update(code: Code): Unit = performBlocking(__db, false, true, UpdateCode(this, code))

    override fun update(codes: List<Code>): Unit = performBlocking(__db, false, true, UpdateCodes(this, codes))

    override fun delete(code: Code): Unit = performBlocking(__db, false, true, DeleteCode(this, code))

    override fun deleteAll(): Unit = performBlocking(__db, false, true, DeleteAllCodes())

    override fun count(): Int = performBlocking(__db, true, false, CountActiveCodes())

    override fun countAll(): Int = performBlocking(__db, true, false, CodeCountQuery())

    override fun countInCategory(category: String): Int =
        performBlocking(__db, true, false, CountCodesByCategory(category))

    override fun query(query: SupportSQLiteQuery): List<Code> {
        // The caller's query is copied into Room's own query type; its SQL text and the copy go to
        // QueryCodes together with this dao.
        val _rawQuery = RoomSQLiteQuery.copyFrom(query).toRoomRawQuery()
        return performBlocking(__db, true, false, QueryCodes(_rawQuery.sql, _rawQuery, this))
    }

    override fun getAll(): List<Code> = performBlocking(__db, true, false, SelectActiveCodes())

    override fun findByCode(code: String): List<Code> = performBlocking(__db, true, false, FindCodesByCode(code))

    override fun findByCodeAndTitle(code: String, title: String): List<Code> =
        performBlocking(__db, true, false, FindCodesQuery(code, title))

    /**
     * Unlike findByCode, this query has no deleted filter, so a code marked deleted is still
     * returned.
     */
    override fun getCodesById(id: Int): List<Code> =
        query(SimpleSQLiteQuery("SELECT * from code_table WHERE id = ?", arrayOf<Any?>(id)))

    override fun getDeletedCodes(): List<Code> = performBlocking(__db, true, false, SelectDeletedCodes())
}
