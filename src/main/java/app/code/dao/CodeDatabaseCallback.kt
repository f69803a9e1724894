package app.code.dao

import com.calsatec.onewallet.db.AppDatabase_Impl

// Creates, drops and validates the schema of the code and category tables.
class CodeDatabaseCallback(private val database: AppDatabase_Impl) : l2.C_2(13, "e7ba345178a093d6421e6f1f3fb8548d", "b050f0cd913e58e9cd0e72e42446d65b") {

    override fun c(connection: u2.b_2) = Unit

    override fun d(connection: u2.b_2) {
        database.r(connection)
    }

    override fun a(connection: u2.b_2) {
        // IF NOT EXISTS lets this run on a file that already holds the table. `id` is the only
        // column without NOT NULL, so a row may be inserted with no id and AUTOINCREMENT assigns
        // one.
        u2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `code_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `code_type` TEXT NOT NULL, `qr_type` TEXT NOT NULL, `rep_type` INTEGER NOT NULL, `title` TEXT NOT NULL, `sub_title` TEXT NOT NULL, `memo` TEXT NOT NULL, `logo_type` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image2_url` TEXT NOT NULL, `background_color` INTEGER NOT NULL, `category` TEXT NOT NULL, `wallet_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `extend1` TEXT NOT NULL, `extend2` TEXT NOT NULL, `location` TEXT NOT NULL, `expired_date` INTEGER NOT NULL, `link` TEXT NOT NULL, `link_type` INTEGER NOT NULL)")
        u2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `category_table` (`name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        u2.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash is the same literal as the first hash passed to the superclass above. Keep the
        // two equal whenever either one changes. The fixed id 42 with OR REPLACE keeps a single
        // row.
        u2.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7ba345178a093d6421e6f1f3fb8548d')")
    }

    /**
     * Only the two data tables are dropped; room_master_table is left in place.
     */
    override fun b(connection: u2.b_2) {
        u2.a_2.a(connection, "DROP TABLE IF EXISTS `code_table`")
        u2.a_2.a(connection, "DROP TABLE IF EXISTS `category_table`")
    }

    override fun e(connection: u2.b_2) = Unit

    override fun f(connection: u2.b_2) {
        X5.b_2.b(connection)
    }

    override fun g(connection: u2.b_2): l2.C_2.a_2 {
        // The `id` entry differs from the others in its first and fifth arguments. This matches
        // its PRIMARY KEY and missing NOT NULL above. Keep this map in step with the CREATE TABLE
        // text column by column.
        val codeExpected = mapOf(
            "id" to r2.l_2.a_2(1, "id", "INTEGER", null, false, 1),
            "code" to r2.l_2.a_2(0, "code", "TEXT", null, true, 1),
            "code_type" to r2.l_2.a_2(0, "code_type", "TEXT", null, true, 1),
            "qr_type" to r2.l_2.a_2(0, "qr_type", "TEXT", null, true, 1),
            "rep_type" to r2.l_2.a_2(0, "rep_type", "INTEGER", null, true, 1),
            "title" to r2.l_2.a_2(0, "title", "TEXT", null, true, 1),
            "sub_title" to r2.l_2.a_2(0, "sub_title", "TEXT", null, true, 1),
            "memo" to r2.l_2.a_2(0, "memo", "TEXT", null, true, 1),
            "logo_type" to r2.l_2.a_2(0, "logo_type", "TEXT", null, true, 1),
            "logo_url" to r2.l_2.a_2(0, "logo_url", "TEXT", null, true, 1),
            "image_url" to r2.l_2.a_2(0, "image_url", "TEXT", null, true, 1),
            "image2_url" to r2.l_2.a_2(0, "image2_url", "TEXT", null, true, 1),
            "background_color" to r2.l_2.a_2(0, "background_color", "INTEGER", null, true, 1),
            "category" to r2.l_2.a_2(0, "category", "TEXT", null, true, 1),
            "wallet_type" to r2.l_2.a_2(0, "wallet_type", "INTEGER", null, true, 1),
            "sort" to r2.l_2.a_2(0, "sort", "INTEGER", null, true, 1),
            "favorite" to r2.l_2.a_2(0, "favorite", "INTEGER", null, true, 1),
            "deleted" to r2.l_2.a_2(0, "deleted", "INTEGER", null, true, 1),
            "extend1" to r2.l_2.a_2(0, "extend1", "TEXT", null, true, 1),
            "extend2" to r2.l_2.a_2(0, "extend2", "TEXT", null, true, 1),
            "location" to r2.l_2.a_2(0, "location", "TEXT", null, true, 1),
            "expired_date" to r2.l_2.a_2(0, "expired_date", "INTEGER", null, true, 1),
            "link" to r2.l_2.a_2(0, "link", "TEXT", null, true, 1),
            "link_type" to r2.l_2.a_2(0, "link_type", "INTEGER", null, true, 1),
        )
        val codeInfo = r2.l_2("code_table", codeExpected, emptySet(), emptySet())
        val codeActual = r2.l_2.b_2.a(connection, "code_table")
        // code_table is checked first; on a mismatch category_table is never examined.
        if (codeInfo != codeActual) {
            // The message carries both the expected and the found layout, so the differing column
            // can be read off directly.
            return l2.C_2.a_2(false, "code_table(com.calsatec.onewallet.domain.model.Code).\n Expected:\n$codeInfo\n Found:\n$codeActual")
        }
        val categoryExpected = mapOf(
            "name" to r2.l_2.a_2(1, "name", "TEXT", null, true, 1),
            "sort" to r2.l_2.a_2(0, "sort", "INTEGER", null, true, 1),
        )
        val categoryInfo = r2.l_2("category_table", categoryExpected, emptySet(), emptySet())
        val categoryActual = r2.l_2.b_2.a(connection, "category_table")
        if (categoryInfo != categoryActual) {
            return l2.C_2.a_2(false, "category_table(com.calsatec.onewallet.domain.model.Category).\n Expected:\n$categoryInfo\n Found:\n$categoryActual")
        }
        // Reached only when both tables match.
        return l2.C_2.a_2(true, null)
    }
}
