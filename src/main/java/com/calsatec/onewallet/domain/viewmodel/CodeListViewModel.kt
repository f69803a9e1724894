/*
 * Holds the state behind a code list screen: the selected category, sort order and search text.
 * Category and sort are read from app preferences at creation and written back when they change.
 * Each user action updates that state and calls queryAllCodes, which fetches codes from the backup
 * repository on the IO dispatcher, filters them by title, moves favorites ahead when the favorite
 * preference is on, and posts the result through the LiveData fields the screen observes. The
 * private loadList builds the same ordering without the search filter and feeds both the wearable
 * Asset export and the dynamic launcher shortcuts.
 */
package com.calsatec.onewallet.domain.viewmodel

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.google.android.gms.wearable.Asset
import com.google.gson.GsonBuilder
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.domain.model.CodeMapper.Companion.toWearCode
import com.calsatec.onewallet.domain.model.CodeOrder
import app.di.RecentPaths
import app.di.TimeZoneCountries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.code.dao.AppPreference
import app.category.data.CodeBackup
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream

class CodeListViewModel : ViewModel() {

    /**
     * Preference keys come from string resources and are resolved lazily, on first use; the reads
     * in init trigger this for category and sort.
     */
    private val keySelectCategory by lazy {
        AppApplication.INSTANCE.getString(R.string.key_category)
    }
    private val keySort by lazy {
        AppApplication.INSTANCE.getString(R.string.key_sort)
    }
    private val keySelectFavorite by lazy {
        AppApplication.INSTANCE.getString(R.string.key_favorite)
    }

    /**
     * An empty category means all codes; any other value limits every fetch to that category.
     */
    var category: String
    var sort: CodeOrder
    private var appPreference: AppPreference = AppPreference.getInstance(AppApplication.INSTANCE)
    // 데이터 변경 코드 백업
    private var codeRepository: CodeBackup = CodeBackup()
    // 기본 로딩
    val codeList: MutableLiveData<ArrayList<Code>> = SingleLiveEvent()
    // 카테고리 변경
    val categoryChange: MutableLiveData<String> = SingleLiveEvent()
    /**
     * Carries the tapped code together with its view, posted by clickItem.
     */
    val moveToDetail: MutableLiveData<Pair<Code, View>> = SingleLiveEvent()
    /**
     * Posted only by a refresh that asked for it, half a second after the new list.
     */
    val scrollToTop: MutableLiveData<Scroll> = SingleLiveEvent()
    val wearableCodeSync: MutableLiveData<Asset> = SingleLiveEvent()
    /**
     * Null and empty both turn off the title filter in queryAllCodes.
     */
    var searchQuery: String?

    init {
        // A missing stored category falls back to empty, which selects all codes.
        category = appPreference.getString(keySelectCategory, "") ?: ""
        // With no stored sort, the sort string of TimeZoneCountries.defaultCodeOrder is converted
        // instead.
        sort = CodeOrder.convert(
            appPreference.getString(
                keySort, TimeZoneCountries.defaultCodeOrder.sort
            )
        )
        // Starts empty, so the first refresh shows every code of the category.
        searchQuery = ""
    }

    // =============================================================================
    // Basic code
    // =============================================================================

    private suspend fun loadList(): ArrayList<Code> {

        // Same fetch choice as queryAllCodes, but no search filter follows, so wearable and
        // shortcut output ignore the query.
        val codes = if (category.isEmpty()) {
            codeRepository.fetchSortedCodes(sort)
        } else {
            codeRepository.fetchCategoryCodes(sort, category)
        }

        // 즐겨찾기 기능 활성화 유무
        return if (appPreference.getBoolean(keySelectFavorite, true)) {
            // Stable split: with favorites starred, [A, B*, C, D*] becomes [B*, D*, A, C], keeping
            // the sort order inside each group.
            val favoriteCodes = ArrayList<Code>(codes.filter { it.isFavorite })
            favoriteCodes.addAll(codes.filterNot { it.isFavorite })
            favoriteCodes
        } else {
            ArrayList<Code>(codes)
        }
    }

    // =============================================================================
    // Screen listener
    // =============================================================================

    // search keyword change
    fun search(query: String?) {
        // The filter uses a case-sensitive String.contains on titles, so "Pay" matches "PayCard"
        // but not "paycard".
        searchQuery = query
        queryAllCodes()
    }

    // 카테고리 변경
    fun categoryChange(newCategory: String) {
        // Saved to preferences so the next init restores this category.
        category = newCategory
        appPreference.putString(keySelectCategory, newCategory)

        queryAllCodes(scrollToTopPosition = true, userChange = true)
    }

    // 코드 정렬 순서 변경
    fun sortChange(newSort: CodeOrder) {
        // Stored as its sort string, the same form init reads back through CodeOrder.convert.
        appPreference.putString(keySort, newSort.sort)
        sort = newSort
        queryAllCodes(scrollToTopPosition = true)
    }

    // 코드 삭제
    fun delete(code: Code) {
        // Soft delete: the code is flagged with deleted = 1 and written back through insertCode,
        // which lets deleteCancel restore it by writing 0.
        viewModelScope.launch(Dispatchers.IO) {

            with(code) {
                deleted = 1
                codeRepository.insertCode(this)
            }

            // Runs after the write in the same coroutine, so the refreshed list already reflects
            // the flag.
            queryAllCodes(false, false)
        }
    }

    /**
     * Undoes delete by resetting the flag to 0 and writing the same code back.
     */
    fun deleteCancel(code: Code) {
        viewModelScope.launch(Dispatchers.IO) {
            with(code) {
                deleted = 0
                codeRepository.insertCode(this)
            }
            queryAllCodes(false, false)
        }
    }

    // Refresh code list
    fun queryAllCodes(
        scrollToTopPosition: Boolean = false,
        userChange: Boolean = false
    ) {
        // Steps run in order: fetch, rebuild titles, search filter, favorite ordering, post, then
        // an optional scroll.
        viewModelScope.launch(Dispatchers.IO) {
            val codes = if (category.isNotEmpty()) {
                codeRepository.fetchCategoryCodes(sort, category)
            } else {
                codeRepository.fetchSortedCodes(sort)
            }
            // 패턴 등록
            try {
                // The title list is rebuilt from the whole category before the search filter runs,
                // so it never shrinks to the search hits. Any failure here is swallowed so the
                // list still loads.
                // The lock keeps two refreshes from interleaving their rebuilds.
                synchronized(RecentPaths.titles) {
                    RecentPaths.titles.clear()
                    codes.forEach { code ->
                        RecentPaths.titles.add(code.title)
                    }
                }
            } catch (e: Throwable) {
                // just ignore
            }

            // search on screen
            val query = searchQuery
            // The filter works on the fetched list, so clearing the query restores the full
            // category without another setting change.
            val newCodes = if (!query.isNullOrEmpty()) {
                codes.filter { it.title.contains(query) }
            } else {
                codes
            }
            // 즐겨찾기 기능 활성화 유무
            val finalCodes = if (appPreference.getBoolean(
                    keySelectFavorite,
                    true
                )
            ) {
                val favoriteCodes = ArrayList<Code>(
                    newCodes.filter { it.isFavorite })
                favoriteCodes.addAll(newCodes.filterNot { it.isFavorite })
                favoriteCodes
            } else {
                ArrayList<Code>(
                    newCodes
                )
            }

            val dataList = ArrayList<Code>(
                finalCodes
            )

            // The category is posted with each list so the screen's category display matches the
            // codes shown.
            withContext(Dispatchers.Main.immediate) {
                categoryChange.postValue(category)
                codeList.postValue(dataList)
            }

            // 스크롤 동작이 필요한 경우
            if (scrollToTopPosition) {
                // The wait lets the new list be posted before the scroll request follows.
                delay(500)
                withContext(Dispatchers.Main.immediate) {
                    scrollToTop.postValue(
                        Scroll(true)
                    )
                }
            }
        }
    }

    /**
     * Looks up the tapped position in the last posted list; nothing is posted while the list has
     * no value yet.
     */
    fun clickItem(position: Int, view: View) {
        codeList.value?.get(position)?.let {
            viewModelScope.launch(Dispatchers.Main.immediate) {
                moveToDetail.postValue(
                    Pair(
                        it,
                        view
                    )
                )
            }
        }
    }

    fun updateSort(updateList: List<Code>) {
        viewModelScope.launch(Dispatchers.IO) {
            // Sort becomes the list index, so a reordered [X, Y, Z] stores 0, 1, 2; the codes are
            // saved and the list reloaded in that order.
            updateList.forEachIndexed { index, code ->
                code.sort = index
            }

            codeRepository.updateCodes(updateList)
            queryAllCodes()
        }
    }

    // =============================================================================
    // Wearable
    // =============================================================================

    private fun toAsset(data: ArrayList<Code>): Asset {

        // Codes become wear models, then a Gson JSON tree, then bytes wrapped in an Asset.
        val wearCodes = data.map { it.toWearCode() }

        val json = GsonBuilder().create()
            .toJsonTree(
                wearCodes
            ).toString()

        val byteArrayOutputStream = ByteArrayOutputStream()
        val outputStream: OutputStream = DataOutputStream(
            byteArrayOutputStream
        )
        try {
            outputStream.write(
                json.toByteArray()
            )
            byteArrayOutputStream.flush()
            byteArrayOutputStream.close()
        } catch (e: IOException) {
            e.toString()
        }
        return Asset.createFromBytes(byteArrayOutputStream.toByteArray())
    }

    /**
     * Uses loadList, so category, sort and favorite ordering apply but the search query does not.
     */
    suspend fun syncWearableData(): Asset {
        val codes = loadList()
        return toAsset(ArrayList(codes))
    }

    // =============================================================================
    // For dynamic shortcut
    // =============================================================================

    fun makeShortcut() {
        // runCatching ends the whole run quietly on any failure; shortcuts already pushed by then
        // stay in place.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val sourceCodes = loadList()

                withContext(Dispatchers.Main.immediate) {
                    // Existing dynamic shortcuts are cleared first, so only codes from this run
                    // remain.
                    ShortcutManagerCompat.removeAllDynamicShortcuts(AppApplication.INSTANCE)
                }

                // at most the first 14 codes get a shortcut
                sourceCodes.subList(0, minOf(14, sourceCodes.size))
                    .reversed()
                    .forEachIndexed { _, code ->

                        // Download icon
                        val bitmap = Glide
                            .with(AppApplication.INSTANCE)
                            .asBitmap()
                            .load(code.logoUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get()

                        withContext(Dispatchers.Main.immediate) {
                            // The code id is the shortcut id, so one code maps to at most one
                            // dynamic shortcut.
                            val shortcut = ShortcutInfoCompat.Builder(
                                AppApplication.INSTANCE,
                                code.id.toString()
                            )
                                .setShortLabel(code.title)
                                .setLongLabel(code.subtitle)
                                .setIcon(
                                    IconCompat.createWithAdaptiveBitmap(
                                        bitmap
                                    )
                                )
                                .setIntent(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(code.makeShortcutScheme())
                                    )
                                )
                                .build()

                            // Pushed on the main dispatcher, one shortcut per code in the reversed
                            // order above.
                            ShortcutManagerCompat.pushDynamicShortcut(
                                AppApplication.INSTANCE,
                                shortcut
                            )
                        }
                    }
            }
        }
    }
}
