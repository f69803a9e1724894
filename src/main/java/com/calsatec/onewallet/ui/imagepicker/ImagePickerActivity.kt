package com.calsatec.onewallet.ui.imagepicker

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.codelist.CategoryOrImageObserver
import app.codelist.ScrollOrPickImageHandler
import app.ui.binding.ImagePickerBinding
import app.ui.util.setDebouncedClickListener
import app.ui.util.visible
import base.ActivityHost
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.viewmodel.ImageSearchViewModel

/**
 * Logo picker: searches images for key_query (editable in the query field) and returns the tapped
 * image's URL as key_url. The gallery button picks a local image instead (request 1024), returned
 * the same way.
 */
class ImagePickerActivity : ActivityHost() {

    lateinit var binding: ImagePickerBinding
    lateinit var adapter: SearchImageAdpater
    private val viewModel: ImageSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        adapter = SearchImageAdpater(R.layout.item_search_image, null)
        adapter.setOnItemClickListener { _, _, position -> returnUrl(adapter.getItem(position)) }
        binding.list.adapter = adapter

        // The observer hides the loading view and appends the found URLs.
        viewModel.queryResult.observe(this, CategoryOrImageObserver(this, 1))
        binding.btnGallery.setDebouncedClickListener(ScrollOrPickImageHandler(this, 1))
        binding.editQuery.setOnEditorActionListener { view, _, _ ->
            search(view.text.toString())
            true
        }

        intent.getStringExtra("key_query")?.let {
            binding.editQuery.setText(it)
            search(it)
        }
    }

    /** A new search replaces the shown images; an empty query shows none. */
    private fun search(query: String) {
        adapter.setList(null)
        binding.lottie.visible()
        viewModel.searchQuery(query, true)
    }

    private fun returnUrl(url: String) {
        setResult(RESULT_OK, Intent().putExtra("key_url", url))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            data?.data?.let { returnUrl(it.toString()) }
        }
    }
}
