package com.calsatec.onewallet.db

import data.AppDatabaseOpenDelegate
import app.code.dao.CategoryDao
import data.CategoryDaoProvider
import app.code.dao.CodeDao
import data.CodeDaoProvider
import l2.D_2
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is created on first use and the same instance is returned after that.
   */
  val codeDao: Lazy<CodeDao> = lazy { CodeDaoProvider(this) }

  val categoryDao: Lazy<CategoryDao> = lazy { CategoryDaoProvider(this) }

  override fun e(): androidx.room.c_2 {
    val _shadowTablesMap: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
    val _viewTables: LinkedHashMap<String, Set<String>> = LinkedHashMap<String, Set<String>>()
    // Only code_table and category_table are passed, with empty maps for shadow tables and views.
    return androidx.room.c_2(this, _shadowTablesMap, _viewTables, "code_table", "category_table")
  }

  override fun f(): D_2 {
    return AppDatabaseOpenDelegate(this)
  }

  override fun k(): Set<kotlin.reflect.KClass<out Any>> {
    val _typesToConverters: LinkedHashSet<KClass<out Any>> = LinkedHashSet<KClass<out Any>>()
    return _typesToConverters
  }

  override fun m(): LinkedHashMap<kotlin.reflect.KClass<out Any>, List<kotlin.reflect.KClass<out Any>>> {
    val _typeConvertersMap: LinkedHashMap<KClass<out Any>, List<KClass<out Any>>> = LinkedHashMap<KClass<out Any>, List<KClass<out Any>>>()
    // Both DAOs are registered with empty converter lists, and k() returns an empty set, so no
    // type converters are used.
    _typeConvertersMap.put(CodeDao::class, emptyList())
    _typeConvertersMap.put(CategoryDao::class, emptyList())
    return _typeConvertersMap
  }

  override fun d(autoMigrationSpecs: LinkedHashMap<*, *>): List<p2.a_2> {
    // An empty list is returned whatever specs are passed in.
    return mutableListOf()
  }

  public override fun codeDao(): CodeDao = codeDao.value

  public override fun categoryDao(): CategoryDao = categoryDao.value

  public companion object {
    public const val version: Int = 0
  }
}
