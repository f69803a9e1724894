/*
 * Shows the category list with a toolbar whose navigation button closes the screen and an action
 * button that opens CategoryAddActivity. Rows come from CategoryViewModel: onResume asks it to
 * load, and the uiStatus observer registered once in onCreate hands each resulting list to the
 * adapter.
 */
package com.calsatec.onewallet.ui.category

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.activity.viewModels
import app.detail.callbacks.CategoryViewModelFactoryProvider
import app.ui.util.setDebouncedClickListener
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import app.ui.binding.CategoryListBinding
import base.ActivityHost
import v4.ListAdapterInitializer

/**
 * Category List Activity
 */
class CategoryListActivity : ActivityHost() {

    lateinit var binding: CategoryListBinding

    /**
     * The view model is built through CategoryViewModelFactoryProvider instead of the default
     * factory.
     */
    val viewModel: CategoryViewModel by viewModels(factoryProducer = CategoryViewModelFactoryProvider())

    /**
     * Created on first access, which is the first UpdateCategory delivered to the observer.
     */
    private val listAdapter by lazy(ListAdapterInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CategoryListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // The toolbar becomes the action bar before its navigation click listener is attached.
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.actionButton.also {
            it.setColorFilter(
                Color.WHITE, PorterDuff.Mode.MULTIPLY
            )
            it.setDebouncedClickListener {
                startActivity(Intent(this, CategoryAddActivity::class.java))
            }
        }

        // Each UpdateCategory carries the whole list, which replaces the rows shown.
        viewModel.uiStatus.observe(this) { status ->
            if (status is CategoryViewModel.UIState.UpdateCategory) {
                listAdapter.setList(status.list)
            }
        }
    }

    /**
     * Loading runs on every resume, so a category added on CategoryAddActivity shows on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadCategory()
    }
}
