package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsatec.onewallet.domain.model.SuggestCard
import com.calsatec.onewallet.domain.model.SuggestCardSection
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The suggested template cards. The Realtime Database holds them under
 * new_suggest_card/<country>/<id>, country being GLOBAL or an ISO code, in SuggestCard's own field
 * names. The list has a GLOBAL section, then one for defaultCountry.
 */
class SuggestCardViewModel : ViewModel() {

    private val _navigator: MutableLiveData<Navigator> = SingleLiveEvent()
    val navigator: LiveData<Navigator> = _navigator

    /** The country whose cards follow the GLOBAL ones: the device's, until the picker sets another. */
    var defaultCountry: String = TimeZoneMapping.getDefault().country

    fun loadCardWithSection() {
        viewModelScope.launch {
            _navigator.value = Navigator.ShowLoading
            val list = ArrayList<SuggestCardSection>()
            for (country in linkedSetOf("GLOBAL", defaultCountry)) {
                val cards = loadCards(country)
                if (cards.isNotEmpty()) {
                    // A header row carries its section's country code as the card title.
                    list.add(SuggestCardSection(true, SuggestCard(title = country)))
                    cards.mapTo(list) { SuggestCardSection(false, it) }
                }
            }
            _navigator.value = Navigator.HideLoading
            _navigator.value = Navigator.ShowSectionList(list)
        }
    }

    /** The cards stored for one country, keyed by their ids; none when the read fails. */
    private suspend fun loadCards(country: String): List<SuggestCard> = runCatching {
        FirebaseDatabase.getInstance().reference.child("new_suggest_card").child(country).get().await()
            .children.mapNotNull { snapshot ->
                snapshot.getValue(SuggestCard::class.java)?.copy(id = snapshot.key.orEmpty(), countryCode = country)
            }
    }.getOrDefault(emptyList())

    sealed class Navigator {
        object ShowLoading : Navigator()
        object HideLoading : Navigator()
        class ShowSectionList(val list: ArrayList<SuggestCardSection>) : Navigator()
    }
}
