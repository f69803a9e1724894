package app.code.dao

import androidx.room.Room
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.db.AppDatabase

/**
 * get() builds the app's database, which AppApplication keeps; invoke(), the initializer of
 * AppDatabase.instance, hands back that same database.
 */
class AppDatabaseProvider : () -> AppDatabase {
    override fun invoke(): AppDatabase = AppApplication.INSTANCE.getDatabase()

    // Migrations in version order: each step's columns are in place before a later step reads
    // them (the rebuild reads every column added before it; the link columns come after it).
    fun get(): AppDatabase =
        Room.databaseBuilder(AppApplication.INSTANCE, AppDatabase::class.java, DATABASE_NAME)
            .addMigrations(
                AppDatabase.ExtendColumnsMigration(1, 2),
                AppDatabase.ImageUrlMigration(2, 3),
                AppDatabase.FavoriteImageMigration(3, 4),
                AppDatabase.DeletedFlagMigration(4, 5),
                AppDatabase.RepTypeMigration(5, 6),
                AppDatabase.LocationMigration(6, 7),
                AppDatabase.Image2UrlMigration(7, 8),
                AppDatabase.CategoryTableMigration(8, 9),
                AppDatabase.ExpiredDateMigration(9, 10),
                AppDatabase.CategorySortMigration(10, 11),
                AppDatabase.CodeTableRebuildMigration(11, 12),
                AppDatabase.LinkColumnsMigration(12, 13),
            )
            .addCallback(AppDatabase.DatabaseCallback())
            .build()

    companion object {
        const val DATABASE_NAME = "code_database"
    }
}
