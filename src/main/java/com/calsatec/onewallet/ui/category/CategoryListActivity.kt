package com.calsatec.onewallet.ui.category

import H4.setDebouncedClickListener
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.activity.viewModels
import com.calsatec.onewallet.domain.viewmodel.CategoryViewModel
import app.ui.binding.CategoryListBinding
import t4.ActivityHost
import v4.ListAdapterInitializer
import v4.ViewModelFactory

/**
 * Category List Activity
 */
class CategoryListActivity : ActivityHost() {

    private lateinit var binding: CategoryListBinding

    private val viewModel: CategoryViewModel by viewModels(factoryProducer = ViewModelFactory())

    private val listAdapter by lazy(ListAdapterInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CategoryListBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setSupportActionBar(binding.toolbar)

        // The toolbar's navigation icon closes this screen.
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.actionButton.also {
            it.setColorFilter(
                Color.WHITE, PorterDuff.Mode.MULTIPLY
            )
            // The click is debounced, so rapid taps do not open the add screen more than once.
            it.setDebouncedClickListener {
                startActivity(Intent(this, CategoryAddActivity::class.java))
            }
        }

        // Null statuses are ignored. The add button is hidden while loading and shown again on
        // Idle.
        viewModel.uiStatus.observe(this) {
            it?.also { status ->
                when (status) {
                    UiStatus.Finish -> {
                        finish()
                    }
                    UiStatus.Idle -> {
                        binding.actionButton.show()
                    }
                    UiStatus.Loading -> {
                        binding.actionButton.hide()
                    }
                }
            }
        }

        // Loading starts only after the observer is attached, so the button's visibility follows
        // every status the load produces.
        viewModel.loadCategory()

    }
}
