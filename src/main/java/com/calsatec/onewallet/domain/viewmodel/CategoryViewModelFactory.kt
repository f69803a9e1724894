/*
 * Builds CategoryViewModel instances for ViewModelProvider, giving them the two repositories held
 * by this factory. Unless the caller passes others, each factory creates its own fresh repository
 * objects.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.category.data.CategoryRepository
import app.category.data.CodeBackup

class CategoryViewModelFactory(
    private val categoryRepository: CategoryRepository = CategoryRepository(),
    private val codeRepository: CodeBackup = CodeBackup()
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // Also matches a requested supertype of CategoryViewModel; any other class throws.
            modelClass.isAssignableFrom(CategoryViewModel::class.java) ->
                CategoryViewModel(categoryRepository, codeRepository) as T
            else -> throw IllegalArgumentException()
        }
}
