/*
 * Shows suggested card templates in a two-column grid, with a search box and a country picker.
 * Typed text goes into a callback flow, is debounced, and is then collected by SearchFlowCollector
 * in the lifecycle scope. Image search results and navigator events arrive as LiveData and are
 * handled by SuggestCallback and SuggestNavigatorHandler. loadCardWithSection starts the list load
 * after both observers are attached. A result for request 48 that carries is_finish closes the
 * screen.
 */
package com.calsatec.onewallet.ui.suggest

import android.content.Context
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
import app.suggest.CountryPickAction
import app.suggest.LocaleListProvider
import app.suggest.NavigationClickListener
import app.suggest.SearchFlowCollector
import app.suggest.SuggestCallback
import app.suggest.SuggestNavigatorHandler
import java.util.Locale

class SuggestCardListActivity : ActivityHost() {

    lateinit var binding: ActivitySuggestCardListBinding

    var contentFrame: FrameLayout? = null
    var headerBinding: HeaderBinding? = null

    var searchQuery: String? = null
    // The logo URL the image search found for the query; the own-card header hands it on.
    var selectedLogoUrl: String? = null
    val suggestCardViewModel: SuggestCardViewModel by viewModels()
    val imageSearchViewModel: ImageSearchViewModel by viewModels()

    var selectedId: Int? = null

    // Countries offered by the picker (Remote Config new_suggest_card_locale), sorted by name.
    val countryNames: List<Locale> by lazy(LocaleListProvider())

    // True when another screen opened the list to pick a template (key_mode).
    val isFromOutside by lazy(ActivityLazyInitializer(this))

    /**
     * binding has to be assigned first, because the toolbar, the grid and the search listener all
     * read it, and reading a lateinit before it is assigned throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySuggestCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        binding.recyclerView.layoutManager = GridLayoutManager(this@SuggestCardListActivity, 2)


        // Search text, emitted once typing pauses.
        val searchTextFlow = callbackFlow {
            // The returned TextWatcher is kept so that awaitClose can detach this exact listener.
            // trySend is used because the text callback cannot suspend.
            val watcher = binding.editSearch.doAfterTextChanged { text ->
                trySend(text?.toString().orEmpty())
            }

            // callbackFlow needs awaitClose to keep the producer open. When collection is
            // cancelled, the watcher is removed so later edits are no longer sent into a closed
            // channel.
            awaitClose {
                binding.editSearch.removeTextChangedListener(watcher)
            }
        }.debounce(100)

        // lifecycleScope cancels this collection when the activity is destroyed, and that runs
        // awaitClose. With debounce(100), typing "v", "vi" and "vis" 40 ms apart yields only
        // "vis", 100 ms after the last key.
        lifecycleScope.launch {
            SearchFlowCollector(searchTextFlow, this@SuggestCardListActivity).collect()
        }


        // The activity is the lifecycle owner here, so results are delivered only while it is
        // started and stop after it is destroyed.
        imageSearchViewModel.queryResult.observe(
            this,
            SuggestCallback(this, 0)::invoke
        )

        suggestCardViewModel.navigator.observe(this, SuggestNavigatorHandler(this, 0)::invoke)

        // This runs after both observers are attached and again on every onCreate, so a recreated
        // activity requests the sections anew.
        suggestCardViewModel.loadCardWithSection()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_suggest, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_option) {
            // map keeps order, so a dialog index points at the same entry of countryNames.
            MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                title(R.string.global_suggest_title)
                listItems(items = countryNames.map { it.displayCountry },
                    selection = CountryPickAction(this, this@SuggestCardListActivity))
                negativeButton(R.string.cancel)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request 48 are checked. The screen finishes only when the result is OK
        // and is_finish is true; a missing extra or null data counts as false.
        if (requestCode == 48) {
            if (resultCode == RESULT_OK && data?.getBooleanExtra("is_finish", false) == true) {
                finish()
            }
        }
        // super runs for every request code, so the base class still receives each result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /** Country locales ordered by their country's display name. */
    class CountryNameComparator : Comparator<Locale> {
        /**
         * String.compareTo orders by UTF-16 code units, is case-sensitive and ignores locale
         * rules, so "Österreich" sorts after "Zambia". The names come from the default locale.
         */
        override fun compare(a: Locale, b: Locale) = a.displayCountry.compareTo(b.displayCountry)
    }

    object SuggestIntentFactory {
        /** mode true: the list returns the picked template (key_code) instead of opening a new card. */
        fun createIntent(context: Context, mode: Boolean): Intent =
            Intent(context, SuggestCardListActivity::class.java).putExtra("key_mode", mode)
    }
}
