/*
 * Shows a searchable list of apps backed by SelectAppViewModel. onCreate registers observers for
 * the loading flag and the query result, builds the adapter from the current query result, and
 * then runs a first search with the "key_query" intent extra or an empty string. The options
 * menu's SearchView sends only submitted text to the same searchQuery call, so new results reach
 * the screen through the queryResult observer rather than being handed to the adapter directly.
 */
package com.calsatec.onewallet.ui.selectapp

import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import base.ActivityHost
import com.chad.library.adapter.base.BaseQuickAdapter
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.SelectAppViewModel
import databinding.SelectAppBinding
import app.selectapp.AppListUpdater
import app.selectapp.AppPickClickListener
import app.selectapp.LoadingAnimationToggle

class SelectAppActivity : ActivityHost() {

    private val viewModel: SelectAppViewModel by viewModels()
    lateinit var binding: SelectAppBinding
    lateinit var adapter: SelectAppAdapter

    /**
     * Defaults to empty so the first search in onCreate still runs when the launching intent has
     * no "key_query" extra.
     */
    private var queryText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        viewModel.loading.observe(
            this,
            LoadingAnimationToggle(this)::invoke
        )

        viewModel.queryResult.observe(
            this,
            AppListUpdater(this)::invoke
        )

        // The adapter is seeded with whatever queryResult holds at this moment, which can be null
        // before any search has run; later changes to queryResult go to AppListUpdater.
        adapter =
            SelectAppAdapter(
                R.layout.select_app_item,
                viewModel.queryResult.value
            )
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        adapter.setOnItemClickListener(
            AppPickClickListener(this)
        )
        binding.appList.adapter = adapter

        intent?.getStringExtra("key_query")?.let {
            queryText = it
        }
        viewModel.searchQuery(queryText)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_select_app, menu)

        menu
            ?.findItem(R.id.search)
            ?.actionView
            .let {
                (it as? SearchView)?.let { searchView ->
                    searchView
                        .apply { isIconified = true }
                        .setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            // Forwards the submitted query to the view model
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                viewModel.searchQuery(query)
                                // Returning false leaves the SearchView's default submit handling
                                // in place after the query is forwarded.
                                return false
                            }

                            // Only a submit forwards text; typing alone is ignored.
                            override fun onQueryTextChange(newText: String?) = false
                        })
                }
            }
        return super.onCreateOptionsMenu(menu)
    }
}
