/*
 * Defines the Room database with two DAOs and the schema steps that carry older databases forward.
 * Each Migration subclass takes its start and end version from its constructor, so the versions it
 * links are set wherever the migrations are registered. Most steps add columns to code_table with
 * defaults, while CodeTableRebuildMigration copies every row into a new table and swaps it in.
 * Category seeding is launched from two places: DatabaseCallback when the file is first created,
 * and CategoryTableMigration when an older database gains category_table.
 */
package com.calsatec.onewallet.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.calsatec.onewallet.AppApplication
import app.code.dao.AppDatabaseProvider
import app.code.dao.CategoryDao
import app.code.dao.CategorySeeder
import app.code.dao.CodeDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * AppDatabase_Impl supplies the concrete DAO accessors declared here, and the companion's lazy
 * instance is the shared way to reach the built database.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun codeDao(): CodeDao

    abstract fun categoryDao(): CategoryDao

    class ExtendColumnsMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite lets ALTER TABLE add a NOT NULL column only when it has a non-null default.
            // Every existing row takes that default, so qr_type becomes 'QR_CODE', both extend
            // columns become empty text and wallet_type becomes 0.
            database.execSQL("ALTER TABLE code_table ADD COLUMN qr_type TEXT DEFAULT 'QR_CODE' NOT NULL")
            database.execSQL("ALTER TABLE code_table ADD COLUMN extend1 TEXT DEFAULT '' NOT NULL")
            database.execSQL("ALTER TABLE code_table ADD COLUMN extend2 TEXT DEFAULT '' NOT NULL")
            database.execSQL("ALTER TABLE code_table ADD COLUMN wallet_type INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class ImageUrlMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN image_url TEXT DEFAULT '' NOT NULL")
        }
    }

    class FavoriteImageMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN favorite INTEGER DEFAULT 0 NOT NULL")
            // The two BLOB columns are nullable and have no default, so rows that existed before
            // this step hold NULL in both.
            database.execSQL("ALTER TABLE code_table ADD COLUMN logo_byte BLOB")
            database.execSQL("ALTER TABLE code_table ADD COLUMN image_byte BLOB")
        }
    }

    class DeletedFlagMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN deleted INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class RepTypeMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN rep_type INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class LocationMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is created under the name locationn. CodeTableRebuildMigration later
            // reads it by that exact name and writes its value to location.
            database.execSQL("ALTER TABLE code_table ADD COLUMN locationn TEXT DEFAULT '' NOT NULL")
        }
    }

    class Image2UrlMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN image2_url TEXT DEFAULT '' NOT NULL")
        }
    }

    class CategoryTableMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS makes this a no-op when the table is already present, and the primary
            // key on name rejects a second category with the same name.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS category_table " +
                    "(name TEXT NOT NULL, PRIMARY KEY(name))",
            )
            val ctx = AppApplication.INSTANCE.getApplicationContext()
            // CategorySeeder is passed as the coroutine block itself. migrate returns without
            // waiting for it, so seeding finishes at some later point and its outcome is not
            // observed here.
            GlobalScope.launch(block = CategorySeeder(ctx))
        }
    }

    class ExpiredDateMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rows that exist before this step get 0, and AlarmWorker ignores any code whose
            // expiredDate is 0 or less.
            database.execSQL("ALTER TABLE code_table ADD COLUMN expired_date INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class LinkColumnsMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE code_table ADD COLUMN link TEXT DEFAULT '' NOT NULL")
            database.execSQL("ALTER TABLE code_table ADD COLUMN link_type INTEGER DEFAULT 0 NOT NULL")
        }
    }

    class CategorySortMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every category present at this step gets sort 0, so this column gives them no
            // relative order until something writes it.
            database.execSQL("ALTER TABLE category_table ADD COLUMN sort INTEGER DEFAULT 0 NOT NULL")
        }
    }

    // Rebuilds code_table row by row; the old "locationn" column is copied into "location".
    class CodeTableRebuildMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {
        /**
         * The new table lists the columns to keep. logo_byte, image_byte, link and link_type are
         * not among them, so after the swap code_table no longer has those columns or their
         * values.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS code_table_temp (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "code TEXT NOT NULL, " +
                    "code_type TEXT NOT NULL, " +
                    "qr_type TEXT NOT NULL, " +
                    "rep_type INTEGER NOT NULL, " +
                    "title TEXT NOT NULL, " +
                    "sub_title TEXT NOT NULL, " +
                    "memo TEXT NOT NULL, " +
                    "logo_type TEXT NOT NULL, " +
                    "logo_url TEXT NOT NULL, " +
                    "image_url TEXT NOT NULL, " +
                    "image2_url TEXT NOT NULL, " +
                    "background_color INTEGER NOT NULL, " +
                    "category TEXT NOT NULL, " +
                    "wallet_type INTEGER NOT NULL, " +
                    "sort INTEGER NOT NULL, " +
                    "favorite INTEGER NOT NULL, " +
                    "deleted INTEGER NOT NULL, " +
                    "extend1 TEXT NOT NULL, " +
                    "extend2 TEXT NOT NULL, " +
                    "location TEXT NOT NULL, " +
                    "expired_date INTEGER NOT NULL)",
            )

            val cursor = database.query("SELECT * from code_table")

            cursor?.let {
                // getColumnIndex gives -1 for an absent column, and each index is reused for every
                // row. code_table must therefore already hold each named column, locationn
                // included, when this step runs.
                val idIndex = cursor.getColumnIndex("id")
                val codeIndex = cursor.getColumnIndex("code")
                val codeTypeIndex = cursor.getColumnIndex("code_type")
                val qrTypeIndex = cursor.getColumnIndex("qr_type")
                val repTypeIndex = cursor.getColumnIndex("rep_type")
                val titleIndex = cursor.getColumnIndex("title")
                val subTitleIndex = cursor.getColumnIndex("sub_title")
                val memoIndex = cursor.getColumnIndex("memo")
                val logoTypeIndex = cursor.getColumnIndex("logo_type")
                val logoUrlIndex = cursor.getColumnIndex("logo_url")
                val imageUrlIndex = cursor.getColumnIndex("image_url")
                val image2UrlIndex = cursor.getColumnIndex("image2_url")
                val backgroundColorIndex = cursor.getColumnIndex("background_color")
                val categoryIndex = cursor.getColumnIndex("category")
                val walletTypeIndex = cursor.getColumnIndex("wallet_type")
                val sortIndex = cursor.getColumnIndex("sort")
                val favoriteIndex = cursor.getColumnIndex("favorite")
                val deletedIndex = cursor.getColumnIndex("deleted")
                val extend1Index = cursor.getColumnIndex("extend1")
                val extend2Index = cursor.getColumnIndex("extend2")
                val locationnIndex = cursor.getColumnIndex("locationn")
                val expiredDateIndex = cursor.getColumnIndex("expired_date")

                // moveToNext starts before the first row and returns false after the last. An
                // empty code_table leaves code_table_temp empty, and the step still goes on to the
                // drop and rename.
                while (cursor.moveToNext()) {
                    try {
                        // The argument order must match the INSERT column list one to one. The old
                        // id is copied, so a row with id 7 keeps id 7 in the new table.
                        val bindArgs =
                            arrayOf(
                                cursor.getInt(idIndex),
                                cursor.getString(codeIndex),
                                cursor.getString(codeTypeIndex),
                                cursor.getString(qrTypeIndex),
                                cursor.getInt(repTypeIndex),
                                cursor.getString(titleIndex),
                                cursor.getString(subTitleIndex),
                                cursor.getString(memoIndex),
                                cursor.getString(logoTypeIndex),
                                cursor.getString(logoUrlIndex),
                                cursor.getString(imageUrlIndex),
                                cursor.getString(image2UrlIndex),
                                cursor.getInt(backgroundColorIndex),
                                cursor.getString(categoryIndex),
                                cursor.getInt(walletTypeIndex),
                                cursor.getInt(sortIndex),
                                cursor.getInt(favoriteIndex),
                                cursor.getInt(deletedIndex),
                                cursor.getString(extend1Index),
                                cursor.getString(extend2Index),
                                cursor.getString(locationnIndex),
                                cursor.getLong(expiredDateIndex),
                            )
                        database.execSQL(
                            "INSERT INTO code_table_temp (" +
                                "id, code, code_type, qr_type, rep_type, title, sub_title, memo, " +
                                "logo_type, logo_url, image_url, image2_url, background_color, " +
                                "category, wallet_type, sort, favorite, deleted, extend1, " +
                                "extend2, location, expired_date) " +
                                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            bindArgs,
                        )
                    } catch (e: Throwable) {
                        // A row that cannot be copied is reported and fails the migration, so its
                        // transaction rolls back and code_table is kept, not dropped.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        throw e
                    }
                }
                cursor.close()
            }

            // The drop runs only after every row has been inserted, since any row that fails
            // rethrows out of the loop first.
            database.execSQL("DROP TABLE code_table")

            // Renaming puts the rebuilt table under the name that the DAOs and the invalidation
            // tracker use.
            database.execSQL("ALTER TABLE code_table_temp RENAME TO code_table")
        }
    }

    companion object {
        /**
         * The application's database (AppApplication.getDatabase()), taken on first access to
         * value. lazy's default mode lets only one thread run the initializer.
         */
        val instance: Lazy<AppDatabase> =
            lazy(AppDatabaseProvider())
    }

    /**
     * onCreate runs only when the database file is first created, not on upgrade. A fresh database
     * is seeded here, while one upgraded through CategoryTableMigration is seeded there.
     */
    class DatabaseCallback : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // The seeder is launched on GlobalScope after super.onCreate returns and is not joined.
            GlobalScope.launch(
                block = CategorySeeder(AppApplication.INSTANCE.getApplicationContext()),
            )
        }
    }
}
