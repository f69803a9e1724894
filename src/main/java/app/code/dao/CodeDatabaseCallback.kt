/*
 * Plugs the code and category schema into Room's open sequence. For a new database createAllTables
 * builds both tables and records an identity hash in room_master_table. onPreMigrate clears FTS
 * sync triggers before migrations, and onValidateSchema checks each table's columns against the
 * expected layout. onOpen hooks the database's invalidation tracker to the connection each time it
 * is opened.
 */
package app.code.dao

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.calsatec.onewallet.db.AppDatabase_Impl

// Creates, drops and validates the schema of the code and category tables.
class CodeDatabaseCallback(private val database: AppDatabase_Impl) : RoomOpenDelegate(13, "e7ba345178a093d6421e6f1f3fb8548d", "b06471a24f9bce429e3bf0673f1e4936") {

    /**
     * Nothing is seeded after creation; the tables themselves are built in createAllTables.
     */
    override fun onCreate(connection: SQLiteConnection) = Unit

    override fun onOpen(connection: SQLiteConnection) {
        // Lets the invalidation tracker watch this connection, so observers learn of writes to
        // these tables.
        database.initInvalidationTracker(connection)
    }

    override fun createAllTables(connection: SQLiteConnection) {
        // Every column but id is NOT NULL, so inserts must supply values for all of them;
        // AUTOINCREMENT keeps id values of deleted rows from being handed out again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `code_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT NOT NULL, `code_type` TEXT NOT NULL, `qr_type` TEXT NOT NULL, `rep_type` INTEGER NOT NULL, `title` TEXT NOT NULL, `sub_title` TEXT NOT NULL, `memo` TEXT NOT NULL, `logo_type` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image2_url` TEXT NOT NULL, `background_color` INTEGER NOT NULL, `category` TEXT NOT NULL, `wallet_type` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `extend1` TEXT NOT NULL, `extend2` TEXT NOT NULL, `location` TEXT NOT NULL, `expired_date` INTEGER NOT NULL, `link` TEXT NOT NULL, `link_type` INTEGER NOT NULL)")
        // The category name is the primary key, so two categories cannot share a name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `category_table` (`name` TEXT NOT NULL, `sort` INTEGER NOT NULL, PRIMARY KEY(`name`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The stored hash is the same string as the first hash given to the constructor; Room
        // compares them on later opens, and OR REPLACE keeps a single row at that id if this runs
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e7ba345178a093d6421e6f1f3fb8548d')")
    }

    /**
     * Only the two entity tables are dropped; room_master_table stays.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `code_table`")
        connection.execSQL("DROP TABLE IF EXISTS `category_table`")
    }

    override fun onPostMigrate(connection: SQLiteConnection) = Unit

    /**
     * Runs before migrations and removes the FTS sync triggers Room keeps, so migration steps
     * start without them.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // The `id` entry differs from the others in its notNull and primaryKeyPosition arguments.
        // This matches its PRIMARY KEY and missing NOT NULL above. Keep this map in step with the
        // CREATE TABLE text column by column.
        val codeExpected = mapOf(
            "id" to TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "code" to TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "code_type" to TableInfo.Column("code_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "qr_type" to TableInfo.Column("qr_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "rep_type" to TableInfo.Column("rep_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "title" to TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "sub_title" to TableInfo.Column("sub_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "memo" to TableInfo.Column("memo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "logo_type" to TableInfo.Column("logo_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "logo_url" to TableInfo.Column("logo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "image_url" to TableInfo.Column("image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "image2_url" to TableInfo.Column("image2_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "background_color" to TableInfo.Column("background_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "category" to TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "wallet_type" to TableInfo.Column("wallet_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "sort" to TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "favorite" to TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "deleted" to TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "extend1" to TableInfo.Column("extend1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "extend2" to TableInfo.Column("extend2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "location" to TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "expired_date" to TableInfo.Column("expired_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "link" to TableInfo.Column("link", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
            "link_type" to TableInfo.Column("link_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        // No foreign keys and no indices are expected for code_table.
        val codeInfo = TableInfo("code_table", codeExpected, emptySet(), emptySet())
        // Reads the columns as they exist in the opened database, for comparison with the expected
        // map.
        val codeActual = TableInfo.read(connection, "code_table")
        // code_table is checked first, so when it fails category_table is never read and the
        // message names only code_table, with its expected and found layouts.
        if (codeInfo != codeActual) {
            return RoomOpenDelegate.ValidationResult(false, "code_table(com.calsatec.onewallet.domain.model.Code).\n Expected:\n$codeInfo\n Found:\n$codeActual")
        }
        // name carries primary-key position 1 and NOT NULL, matching PRIMARY KEY(name); sort is a
        // plain NOT NULL integer.
        val categoryExpected = mapOf(
            "name" to TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY),
            "sort" to TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY),
        )
        val categoryInfo = TableInfo("category_table", categoryExpected, emptySet(), emptySet())
        val categoryActual = TableInfo.read(connection, "category_table")
        if (categoryInfo != categoryActual) {
            return RoomOpenDelegate.ValidationResult(false, "category_table(com.calsatec.onewallet.domain.model.Category).\n Expected:\n$categoryInfo\n Found:\n$categoryActual")
        }
        // Both tables matched, so validation passes with no message.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
