/*
 * Manages categories for the UI: each public method starts a coroutine in viewModelScope, calls
 * the category or code repository, and for most actions reloads the full category list and pushes
 * it to observers as a UIState. State reaches the view only through _uiStatus, as either a plain
 * category list or a list paired with per-category code counts and a total. Renaming a category
 * also rewrites the category name on every code that used the old one.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.category.data.CategoryRepository
import app.category.data.CodeBackup

import com.calsatec.onewallet.domain.model.Category
import com.calsatec.onewallet.domain.model.CategoryWithCount
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeOrder

class CategoryViewModel(
    val categoryRepository: CategoryRepository,
    val codeRepository: CodeBackup,
    private val _uiStatus: MutableLiveData<UIState> = SingleLiveEvent()
) : ViewModel() {

    /**
     * Exposes the same MutableLiveData object, not a read-only view of it.
     */
    val uiStatus = _uiStatus

    fun addCategory(category: Category) {
        viewModelScope.launch {
            categoryRepository.saveCategory(category, true)

            val list = categoryRepository.loadCategories()
            // Reloads instead of appending the new category, so observers get the list as the
            // repository returns it.
            _uiStatus.value = UIState.UpdateCategory(list)
        }
    }

    fun loadCategory() {
        viewModelScope.launch {
            val list = categoryRepository.loadCategories()
            _uiStatus.value = UIState.UpdateCategory(list)
        }
    }

    fun loadCategoryWithCount() {
        viewModelScope.launch {
            val list = categoryRepository.loadCategories()

            val resultList = mutableListOf<CategoryWithCount>()
            // The total comes from a separate count of all codes, not from summing the
            // per-category counts.
            val allCount = codeRepository.getAllCodeCount()
            // Makes one count call per category in order; three categories mean three calls plus
            // the total above.
            list.forEach {
                resultList.add(
                    CategoryWithCount(it.name, codeRepository.getCodeCountByCategory(it.name))
                )
            }
            _uiStatus.value = UIState.UpdateCategoryWithCount(resultList, allCount)
        }
    }

    fun removeCategory(category: Category) {
        viewModelScope.launch {
            categoryRepository.deleteCategory(category)

            val list = categoryRepository.loadCategories()
            _uiStatus.value = UIState.UpdateCategory(list)
        }
    }

    fun updateCategory(originCategory: Category, changeCategory: Category) {
        // Deletes the old category before saving the new one, then finds codes by the old name;
        // codes in category "A" are copied with "B", while other codes are left unchanged.
        viewModelScope.launch {
            // remove origin category
            categoryRepository.deleteCategory(originCategory)

            // save changed category
            categoryRepository.saveCategory(changeCategory, false)

            // update code's category
            val codeList = codeRepository.fetchSortedCodes(CodeOrder.ID)

            val matchedList = mutableListOf<Code>()
            codeList.forEach { code ->
                if (code.category == originCategory.name){
                    matchedList.add(code)
                }
            }

            val updateList = mutableListOf<Code>()
            matchedList.forEach { code ->
                updateList.add(code.copy(category = changeCategory.name))
            }

            // Gets an empty list when no code matched the old name.
            codeRepository.updateCodes(updateList)

            // update category list
            val list = categoryRepository.loadCategories()
            _uiStatus.value = UIState.UpdateCategory(list)
        }
    }

    fun updateSort(updateList: List<Category>) {
        viewModelScope.launch {
            // Overwrites sort with list position on the passed objects in place, so the third item
            // gets 2; no UIState is posted afterwards.
            updateList.forEachIndexed { index, category -> category.sort = index }
            categoryRepository.updateSort(updateList)
        }
    }

    sealed class UIState {
        class UpdateCategory(val list: List<Category>) : UIState()
        class UpdateCategoryWithCount(val list: List<CategoryWithCount>, val allCount: Int) : UIState()
    }

}
