/*
 * Reads and writes category_table, whose rows are a name primary key and an integer sort. Every
 * method runs its SQL through performBlocking on the database; writes ask for a transaction and
 * reads ask for a read-only connection. The adapters hold the insert, delete and update statements
 * and their binding, so the DAO methods only pick an adapter or prepare the same insert text
 * themselves.
 */
package app.code.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.calsatec.onewallet.domain.model.Category

class CategoryDaoImpl(
    private val __db: RoomDatabase
) : CategoryDao {
    private val __insertAdapterOfCategory: CategoryInsertAdapter = CategoryInsertAdapter()

    private val __deletionAdapterOfCategory: EntityDeleteOrUpdateAdapter<Category> = CategoryDeleteAdapter()

    private val __updateAdapterOfCategory: EntityDeleteOrUpdateAdapter<Category> = CategoryUpdateAdapter()

    /**
     * Tries the insert adapter first and falls back to the update adapter when the insert hits a
     * unique-key conflict, so an existing name gets its sort replaced.
     */
    private val __upsertAdapterOfCategory: EntityUpsertAdapter<Category> =
        EntityUpsertAdapter(CategoryInsertAdapter(), CategoryUpdateAdapter())

    class CategoryInsertAdapter : EntityInsertAdapter<Category>() {
        // ABORT makes a duplicate name fail with a constraint error rather than overwrite the row.
        override fun createQuery(): String = "INSERT OR ABORT INTO `category_table` (`name`,`sort`) VALUES (?,?)"

        // Binds a category to the placeholders of the insert statement
        public override fun bind(statement: SQLiteStatement, entity: Category) {
            var _argIndex = 1
            statement.bindText(_argIndex, entity.name)
            _argIndex = 2
            statement.bindLong(_argIndex, entity.sort.toLong())
        }
    }

    class CategoryDeleteAdapter : EntityDeleteOrUpdateAdapter<Category>() {
        override fun createQuery(): String = "DELETE FROM `category_table` WHERE `name` = ?"

        override fun bind(statement: SQLiteStatement, entity: Category) {
            var _argIndex = 1
            statement.bindText(_argIndex, entity.name)
        }
    }

    class CategoryUpdateAdapter : EntityDeleteOrUpdateAdapter<Category>() {
        /**
         * The name is bound both as the new value and as the key, so this update can change sort
         * but never rename; Category("Food", 3) sets sort to 3 on the row named Food, and an
         * unknown name changes nothing.
         */
        override fun createQuery(): String = "UPDATE OR ABORT `category_table` SET `name` = ?,`sort` = ? WHERE `name` = ?"

        override fun bind(statement: SQLiteStatement, entity: Category) {
            var _argIndex = 1
            statement.bindText(_argIndex, entity.name)
            _argIndex = 2
            statement.bindLong(_argIndex, entity.sort.toLong())
            _argIndex = 3
            statement.bindText(_argIndex, entity.name)
        }
    }

    /**
     * Each category is updated on its own inside the one transaction.
     */
    override fun updateAll(categorys: List<Category>): Unit = performBlocking(__db, false, true) { _connection ->
        __updateAdapterOfCategory.handleMultiple(_connection, categorys)
    }

    override fun insert(category: Category): Unit = performBlocking(__db, false, true) { _connection ->
        if (category != null) {
            _connection.prepare("INSERT OR ABORT INTO `category_table` (`name`,`sort`) VALUES (?,?)").use { _stmt ->
                __insertAdapterOfCategory.bind(_stmt, category)
                _stmt.step()
            }
        }
    }

    /**
     * One statement is prepared and reset after each row; a duplicate name throws mid-loop, and
     * the transaction rolls back the rows already inserted in this call.
     */
    override fun insertCategories(category: ArrayList<Category>): Unit = performBlocking(__db, false, true) { _connection ->
        _connection.prepare("INSERT OR ABORT INTO `category_table` (`name`,`sort`) VALUES (?,?)").use { _stmt ->
            for (item in category) {
                if (item != null) {
                    __insertAdapterOfCategory.bind(_stmt, item)
                    _stmt.step()
                    _stmt.reset()
                }
            }
        }
    }

    /**
     * Matches by name only, so the sort of the passed category plays no part.
     */
    override fun delete(category: Category): Unit = performBlocking(__db, false, true) { _connection ->
        __deletionAdapterOfCategory.handle(_connection, category)
    }

    override fun count(): Int = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT count(*) from category_table"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            val _result: Int
            // count(*) with no GROUP BY yields one row, so the zero branch is only a fallback.
            if (_stmt.step()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    override fun getAll(): List<Category> = performBlocking(__db, true, false) { _connection ->
        val _sql: String = "SELECT * from category_table order by sort"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Looked up by name because SELECT * takes its column order from the table; a missing
            // column throws here.
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfSort: Int = getColumnIndexOrThrow(_stmt, "sort")
            val _result: MutableList<Category> = mutableListOf()
            while (_stmt.step()) {
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpSort: Int
                _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                _result.add(Category(_tmpName,_tmpSort))
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    override fun upsert(category: Category): Unit = performBlocking(__db, false, true) { _connection ->
        __upsertAdapterOfCategory.upsert(_connection, category)
    }
}
