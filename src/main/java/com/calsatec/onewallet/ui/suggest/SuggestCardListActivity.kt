package com.calsatec.onewallet.ui.suggest

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import base.ActivityHost
import app.ui.binding.ActivitySuggestCardListBinding
import app.ui.binding.HeaderBinding
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.ImageSearchViewModel
import com.calsatec.onewallet.domain.viewmodel.SuggestCardViewModel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.suggest.ActivityLazyInitializer
import app.suggest.NavigationClickListener
import app.suggest.SuggestCallback
import app.suggest.SuggestNavigatorHandler
import java.util.Locale

class SuggestCardListActivity : ActivityHost() {

    lateinit var binding: ActivitySuggestCardListBinding

    var contentFrame: FrameLayout? = null
    var resultAdapter: HeaderBinding? = null

    var searchQuery: String? = null
    var selectedCountry: String? = null
    private val suggestCardViewModel: SuggestCardViewModel by viewModels()
    private val imageSearchViewModel: ImageSearchViewModel by viewModels()

    var selectedId: Int? = null

    // Country locales, sorted by their display name.
    private val countryNames: List<Locale> by lazy {
        // Built once, on first use. Each locale has an empty language and only the country code,
        // so displayCountry names the country in the device's default language.
        Locale.getISOCountries()
            .map { Locale("", it) }
            .sortedBy { it.displayCountry }
    }
    val lazyInitializer by lazy(ActivityLazyInitializer(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuggestCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        binding.recyclerView.layoutManager = GridLayoutManager(this@SuggestCardListActivity, 2)


        // Search text, emitted once typing pauses.
        val stateFlow = callbackFlow {
            val watcher = binding.editSearch.doAfterTextChanged { text ->
                trySend(text?.toString().orEmpty())
            }

            // Runs when collection stops, removing the watcher so the EditText no longer feeds a
            // finished flow.
            awaitClose {
                binding.editSearch.removeTextChangedListener(watcher)
            }
        }.debounce(100)

        // lifecycleScope cancels this collector on destroy, which triggers the awaitClose block.
        lifecycleScope.launch {
            stateFlow.collect { query ->
                searchQuery = query
            }
        }


        imageSearchViewModel.queryResult.observe(
            this,
            SuggestCallback(this)
        )

        suggestCardViewModel.navigator.observe(this, SuggestNavigatorHandler(this))

        suggestCardViewModel.loadCardWithSection()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_suggest, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_option) {
            // This local shadows the property. map keeps order, so a dialog index points at the
            // same entry in the Locale list read below.
            val countryNames: List<String> = countryNames.map { it.displayCountry }

            MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.global_suggest_title)
                listItems(items = countryNames, selection = { _, index, _ ->
                    selectedCountry = this@SuggestCardListActivity.countryNames[index].country
                })
                negativeButton(R.string.cancel)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Finishes this screen only on RESULT_OK with is_finish set to true; a missing extra
        // counts as false. super still gets every result.
        if (requestCode == 48) {
            if (resultCode == RESULT_OK && data?.getBooleanExtra("is_finish", false) == true) {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
