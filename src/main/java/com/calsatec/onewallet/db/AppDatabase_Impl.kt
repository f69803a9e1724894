/*
 * Supplies the concrete database behind AppDatabase. It builds each DAO once on first use, tells
 * Room which tables to watch and clear, and hands connection opening to CodeDatabaseCallback. No
 * auto-migrations, auto-migration specs or type converters are registered, so the Migration
 * classes in AppDatabase are the only upgrade path.
 */
package com.calsatec.onewallet.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.code.dao.CategoryDao
import app.code.dao.CategoryDaoImpl
import app.code.dao.CodeDao
import app.code.dao.CodeDaoImpl
import app.code.dao.CodeDatabaseCallback
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on the first accessor call and reused after that.
   */
  val codeDao: Lazy<CodeDao> = lazy { CodeDaoImpl(this) }

  val categoryDao: Lazy<CategoryDao> = lazy { CategoryDaoImpl(this) }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // Both tables are tracked with no shadow tables or views, so queries observing code_table or
    // category_table are notified when that table changes.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "code_table", "category_table")
  }

  override fun createOpenDelegate(): RoomOpenDelegateMarker {
    return CodeDatabaseCallback(this)
  }

  override fun clearAllTables() {
    // The false argument tells Room that no foreign keys need handling while rows are deleted from
    // both tables.
    super.performClear(false, "code_table", "category_table")
  }

  // Lets the open delegate, a separate class, reach the protected initializer.
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: LinkedHashSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecs
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>, List<KClass<*>>>()
    // Both DAOs are registered with empty converter lists, and
    // getRequiredAutoMigrationSpecClasses() returns an empty set, so no type converters are used.
    _typeConvertersMap.put(CodeDao::class, emptyList())
    _typeConvertersMap.put(CategoryDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // The empty list adds no automatic steps beyond the manual migrations.
    return mutableListOf()
  }

  public override fun codeDao(): CodeDao = codeDao.value

  public override fun categoryDao(): CategoryDao = categoryDao.value

  public companion object {
    public const val version: Int = 0
  }
}
