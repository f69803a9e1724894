/*
 * Tests the Room database handed out by AppApplication.getDatabase. It checks a fresh install, a
 * migration from a version-1 file and a version-11 file whose migration must fail. oldFile writes
 * an SQLite file at the app's database path and stamps its version before getDatabase opens it, so
 * opening the database runs the migrations. Default categories are seeded apart from the open, so
 * categories polls until it sees rows. The failure test reopens the raw file afterwards to check
 * that the version and the row survived.
 */
package com.calsatec.onewallet.db

import android.database.sqlite.SQLiteDatabase
import app.code.dao.AppDatabaseProvider
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

// D1: the database the application hands out opens at version 13, migrating an older file.
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * Read on each access, since every test has a new application.
     */
    private val app get() = AppApplication.INSTANCE

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), and returns the first non-empty list; an
     * empty list then fails the comparison with defaults.
     */
    private fun categories(): List<Category> = runBlocking(Dispatchers.IO) {
        // The seeder runs on GlobalScope, apart from the open.
        repeat(100) {
            val list = app.getDatabase().categoryDao().getAll()
            if (list.isNotEmpty()) return@runBlocking list
            delay(50)
        }
        emptyList()
    }

    /**
     * The expected seed: four categories with sort values 0 to 3, in that order.
     */
    private val defaults = listOf(
        Category("Membership", 0), Category("Coupon", 1), Category("Ticket", 2), Category("Card", 3),
    )

    /** A database file an older version left: [sql] run on it, then stamped with [version]. */
    private fun oldFile(version: Int, vararg sql: String): File =
        app.getDatabasePath(AppDatabaseProvider.DATABASE_NAME).apply {
            // The databases directory may not exist yet in a fresh app data directory.
            parentFile!!.mkdirs()
            SQLiteDatabase.openOrCreateDatabase(this, null).use { db ->
                sql.forEach { db.execSQL(it) }
                // Sets SQLite's user_version, which the open helper compares with 13 to choose
                // migrations.
                db.version = version
            }
        }

    @Test
    fun freshDatabaseOpensAtVersion13WithDefaultCategories() {
        val db = app.getDatabase()
        // The first query opens the file, and a fresh database has no cards.
        assertEquals(0, runBlocking(Dispatchers.IO) { db.codeDao().countAll() })
        assertEquals(13, runBlocking(Dispatchers.IO) { db.openHelper.readableDatabase.version })
        assertEquals(defaults, categories())
    }

    @Test
    fun version1FileMigratesKeepingItsCards() {
        // The columns present before any migration.
        oldFile(
            1,
            "CREATE TABLE code_table (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL, " +
                "code_type TEXT NOT NULL, title TEXT NOT NULL, sub_title TEXT NOT NULL, memo TEXT NOT NULL, " +
                "logo_type TEXT NOT NULL, logo_url TEXT NOT NULL, background_color INTEGER NOT NULL, " +
                "category TEXT NOT NULL, sort INTEGER NOT NULL)",
            "INSERT INTO code_table VALUES (3, '123', 'EAN_13', 'Shop', 'sub', 'm', '', '', -1, '', 0)",
            "INSERT INTO code_table VALUES (7, 'ABC', 'QR_CODE', 'Gym', '', '', '', '', -16777216, '', 1)",
        )
        // Opening runs every migration from 1 up to 13 on this file.
        val db = app.getDatabase()
        val codes = runBlocking(Dispatchers.IO) { db.codeDao().getAll() }
        // Ids 3 and 7 are kept, not renumbered.
        assertEquals(listOf(3 to "Shop", 7 to "Gym"), codes.map { it.id to it.title })
        // The sub_title column arrives as subtitle.
        assertEquals("sub", codes[0].subtitle)
        // A negative color value survives the migration unchanged.
        assertEquals(-16777216, codes[1].backgroundColor)
        assertEquals(13, runBlocking(Dispatchers.IO) { db.openHelper.readableDatabase.version })
        assertEquals(defaults, categories())
    }

    @Test
    fun version11RowThatCannotBeCopiedKeepsTheOldTable() {
        // A version-11 file whose location column goes by "location", not the "locationn" the rebuild reads.
        val file = oldFile(
            11,
            "CREATE TABLE code_table (id INTEGER PRIMARY KEY AUTOINCREMENT, code TEXT NOT NULL, " +
                "code_type TEXT NOT NULL, qr_type TEXT NOT NULL, rep_type INTEGER NOT NULL, title TEXT NOT NULL, " +
                "sub_title TEXT NOT NULL, memo TEXT NOT NULL, logo_type TEXT NOT NULL, logo_url TEXT NOT NULL, " +
                "image_url TEXT NOT NULL, image2_url TEXT NOT NULL, background_color INTEGER NOT NULL, " +
                "category TEXT NOT NULL, wallet_type INTEGER NOT NULL, sort INTEGER NOT NULL, favorite INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL, extend1 TEXT NOT NULL, extend2 TEXT NOT NULL, location TEXT NOT NULL, " +
                "expired_date INTEGER NOT NULL, logo_byte BLOB, image_byte BLOB)",
            "CREATE TABLE category_table (name TEXT NOT NULL, sort INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(name))",
            "INSERT INTO code_table (id, code, code_type, qr_type, rep_type, title, sub_title, memo, logo_type, logo_url, " +
                "image_url, image2_url, background_color, category, wallet_type, sort, favorite, deleted, extend1, extend2, " +
                "location, expired_date) VALUES (5, '123', 'EAN_13', 'QR_CODE', 0, 'Shop', '', '', '', '', '', '', -1, '', 0, 0, 0, 0, '', '', '', 0)",
        )
        // The migration fails rather than dropping the row it could not copy.
        val opened = runCatching { runBlocking(Dispatchers.IO) { app.getDatabase().codeDao().getAll() } }
        // Opening must fail on this row.
        assertTrue(opened.isFailure)
        // The file still says version 11 and still has the row, so the failed migration left the
        // old table as it was.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use {
            assertEquals(11, it.version)
            it.rawQuery("SELECT title FROM code_table", null).use { rows ->
                assertTrue(rows.moveToFirst())
                assertEquals("Shop", rows.getString(0))
            }
        }
    }
}
