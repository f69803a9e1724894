/*
 * Lists the device's launcher activities as App entries and publishes them, filtered by search
 * text, through queryResult. Each searchQuery cancels the running job and starts a new one. The
 * first run loads the list with loadApp and caches it in apps, so later queries only filter in
 * memory. loading is true while that load runs.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.domain.model.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectAppViewModel : ViewModel() {

    private var apps: ArrayList<App>? = null

    var job: Job? = null

    private val _queryResult = MutableLiveData<ArrayList<App>>()
    val queryResult: LiveData<ArrayList<App>> = _queryResult

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    var query: String? = ""

    private suspend fun loadApp(
    ): ArrayList<App> {
        _loading.value = true
        val temp = ArrayList<App>()
        // The package manager query runs off the main thread. The LiveData writes before and after
        // it stay on the caller's main thread, because setting value requires that thread.
        withContext(Dispatchers.IO) {
            val packageManager = AppApplication.INSTANCE.packageManager
            Intent(Intent.ACTION_MAIN, null)
                .apply { addCategory(Intent.CATEGORY_LAUNCHER) }
                .let { packageManager.queryIntentActivities(it, PackageManager.MATCH_ALL) }
                .map {
                    val label = it.activityInfo.loadLabel(packageManager).toString()
                    // If the icon lookup throws, the icon is left null and the rest of the load
                    // continues.
                    temp.add(
                        App(
                            label,
                            label,
                            it.activityInfo.applicationInfo.packageName,
                            kotlin.runCatching { packageManager.getApplicationIcon(it.activityInfo.applicationInfo.packageName) }
                                .getOrNull()
                        )
                    )
                }
            temp.sortBy { it.sortName }
        }
        _loading.value = false
        return temp
    }

    fun searchQuery(query: String?) {
        this.query = query
        // Cancelling first keeps an older, slower search from publishing its result over this one.
        job?.cancel()

        job = viewModelScope.launch {
            if (apps == null) {
                apps = loadApp()
            }
            if (!query.isNullOrEmpty()) {
                // This is a case-sensitive substring match: the query "Map" keeps the label "Maps"
                // but not "maps".
                val temp = apps!!.filter { it.name.contains(query) }
                _queryResult.value = ArrayList(temp)
            } else {
                _queryResult.value = apps!!
            }
        }
    }

}
