/*
 * Reads a name from the text field, asks CategoryViewModel to store it as a new Category, and
 * closes once the view model reports back through uiStatus.
 */
package com.calsatec.onewallet.ui.category

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import app.detail.callbacks.CategoryViewModelFactoryProvider
import app.ui.util.setDebouncedClickListener
import base.ActivityHost
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Category
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import com.google.android.material.appbar.MaterialToolbar

/**
 * Adds one category, opened by the FAB of CategoryListActivity.
 */
class CategoryAddActivity : ActivityHost() {

    /**
     * The view model comes from the factory of CategoryViewModelFactoryProvider instead of the
     * default one.
     */
    private val viewModel: CategoryViewModel by viewModels(factoryProducer = CategoryViewModelFactoryProvider())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.category_add)
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        val editName = findViewById<EditText>(R.id.edit_name)
        findViewById<View>(R.id.btn_save).setDebouncedClickListener {
            // The name is trimmed first, so a blank name adds nothing and the screen stays open.
            val name = editName.text.toString().trim()
            if (name.isNotEmpty()) {
                viewModel.addCategory(Category(name))
            }
        }
        // addCategory posts the list once the category is stored; the list screen reloads on
        // resume.
        viewModel.uiStatus.observe(this) { finish() }
    }
}
