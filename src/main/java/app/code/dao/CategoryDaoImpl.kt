package app.code.dao

import com.calsatec.onewallet.domain.model.Category

class CategoryDaoImpl(
    private val __db: l2.B_2
) : CategoryDao {
    /**
     * Each adapter is built once per DAO and reused for every call.
     */
    private val __insertAdapterOfCategory: CategoryInsertAdapter = CategoryInsertAdapter()

    private val __deletionAdapterOfCategory: l2.h_2<Category> = CategoryDeleteAdapter()

    private val __updateAdapterOfCategory: l2.h_2<Category> = CategoryUpdateAdapter()

    class CategoryInsertAdapter : l2.j_2<Category>() {
        // Binds a category to the placeholders of the insert statement
        fun a(statement: u2.d_2, entity: Category) {
            var _argIndex = 1
            statement.o(_argIndex, entity.name)
            _argIndex = 2
            statement.e(_argIndex, entity.sort.toLong())
        }
    }

    class CategoryDeleteAdapter : l2.h_2<Category>() {
        override fun b(): String = "DELETE FROM `category_table` WHERE `name` = ?"

        override fun a(statement: u2.d_2, entity: Category) {
            var _argIndex = 1
            statement.o(_argIndex, entity.name)
        }
    }

    class CategoryUpdateAdapter : l2.h_2<Category>() {
        /**
         * The name is both SET and matched, so this statement can change only `sort`. A rename
         * cannot be done through it.
         */
        override fun b(): String = "UPDATE OR ABORT `category_table` SET `name` = ?,`sort` = ? WHERE `name` = ?"

        override fun a(statement: u2.d_2, entity: Category) {
            var _argIndex = 1
            statement.o(_argIndex, entity.name)
            _argIndex = 2
            statement.e(_argIndex, entity.sort.toLong())
            _argIndex = 3
            // The third placeholder is the WHERE key and repeats the name.
            statement.o(_argIndex, entity.name)
        }
    }

    /**
     * Names not already in the table match no row and are left out; nothing is inserted.
     */
    override fun replaceCategories(categorys: List<Category>): Unit = X5.b_2.d(__db, false, true) { _connection ->
        __updateAdapterOfCategory.d(_connection, categorys)
    }

    override fun insertCategory(category: Category): Unit = X5.b_2.d(__db, false, true) { _connection ->
        if (category != null) {
            // OR ABORT makes a duplicate `name`, the primary key, fail with a constraint error
            // instead of overwriting the row.
            _connection.c0("INSERT OR ABORT INTO `category_table` (`name`,`sort`) VALUES (?,?)").use { _stmt ->
                __insertAdapterOfCategory.a(_stmt, category)
                _stmt.Y()
            }
        }
    }

    override fun insertCategories(category: ArrayList<Category>): Unit = X5.b_2.d(__db, false, true) { _connection ->
        _connection.c0("INSERT OR ABORT INTO `category_table` (`name`,`sort`) VALUES (?,?)").use { _stmt ->
            for (item in category) {
                if (item != null) {
                    __insertAdapterOfCategory.a(_stmt, item)
                    _stmt.Y()
                    // Reset lets the same compiled statement be rebound and stepped for the next
                    // item.
                    _stmt.reset()
                }
            }
        }
    }

    override fun deleteCategory(category: Category): Unit = X5.b_2.d(__db, false, true) { _connection ->
        __deletionAdapterOfCategory.c(_connection, category)
    }

    override fun countCategories(): Int = X5.b_2.d(__db, true, false) { _connection ->
        val _sql: String = "SELECT count(*) from category_table"
        val _stmt: u2.d_2 = _connection.c0(_sql)
        try {
            val _result: Int
            if (_stmt.Y()) {
                _result = _stmt.getLong(0).toInt()
            } else {
                _result = 0
            }
            _result
        } finally {
            _stmt.close()
        }
    }

    override fun getCategories(): List<Category> = X5.b_2.d(__db, true, false) { _connection ->
        val _sql: String = "SELECT * from category_table order by sort"
        val _stmt: u2.d_2 = _connection.c0(_sql)
        try {
            val _columnIndexOfName: Int = r2.j_2.d(_stmt, "name")
            val _columnIndexOfSort: Int = r2.j_2.d(_stmt, "sort")
            val _result: MutableList<Category> = mutableListOf()
            while (_stmt.Y()) {
                val _tmpName: String
                _tmpName = _stmt.R(_columnIndexOfName)
                val _tmpSort: Int
                _tmpSort = _stmt.getLong(_columnIndexOfSort).toInt()
                _result.add(Category(_tmpName,_tmpSort))
            }
            _result
        } finally {
            _stmt.close()
        }
    }

}
