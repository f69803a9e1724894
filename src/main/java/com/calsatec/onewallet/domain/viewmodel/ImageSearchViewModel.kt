/*
 * Runs image searches on the IO dispatcher and publishes their results through a read-only
 * LiveData backed by the private mutable one. Each new call cancels the previous search job before
 * starting another.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.image.searchImages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ImageSearchViewModel(
    private val _queryResult: MutableLiveData<ArrayList<String>> =
        MutableLiveData()
) : ViewModel() {
    var job: Job? = null

    val queryResult: LiveData<ArrayList<String>> = _queryResult
    /**
     * Stores the latest query even when it is null or empty.
     */
    var query: String? = ""

    fun searchQuery(q: String?, postEmptyValue: Boolean = false) {
        this.query = q
        job?.cancel()

        // With an empty query and postEmptyValue false, the last results stay visible.
        if (q.isNullOrEmpty()) {
            if (postEmptyValue) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Posting an empty list clears the shown results; this launch is not stored in
                    // job.
                    _queryResult.postValue(ArrayList())
                }
            }
        } else {
            job = viewModelScope.launch(Dispatchers.IO) {
                try {
                    val result = searchImages(q)
                    _queryResult.postValue(result)
                } catch (e: Exception) {
                    // A failed search leaves the last result unchanged
                }
            }

        }

    }

}
