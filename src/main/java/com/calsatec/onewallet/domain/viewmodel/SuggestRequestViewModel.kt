/*
 * Saves a SuggestRequest in Firebase Realtime Database under a newly pushed key. request waits for
 * the write on an IO coroutine, then sets RequestSucceed on the main thread. It carries the key,
 * or an empty id if the write failed. The default SingleLiveEvent backing delivers that result
 * once.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.calsatec.onewallet.domain.model.SuggestRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SuggestRequestViewModel(
    private val _navigator: MutableLiveData<Navigator> = SingleLiveEvent()
) : ViewModel() {

    /**
     * Suspends until the write task completes, then resumes with the key on success or null
     * otherwise. push() generates the key before any data is written.
     */
    private suspend fun postNewCard(card: SuggestRequest) =
        suspendCoroutine<String?> { continuation ->
            val key = FirebaseDatabase.getInstance().reference
                .child("new_suggest_request")
                .push().key
            FirebaseDatabase.getInstance().reference
                .child("new_suggest_request/$key")
                .setValue(card)
                .continueWith {
                    if (it.isSuccessful) continuation.resume(key)
                    else continuation.resume(null)
                }
        }

    fun request(card: SuggestRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stays empty when the write fails; NavigationHandler reports an empty id as a failure.
            var id: String = ""

            // runBlocking holds this IO thread until postNewCard resumes, so id has its final
            // value before the main-thread post.
            runBlocking {
                postNewCard(card)?.let {
                    id = it
                }
            }

            launch(Dispatchers.Main.immediate) {
                _navigator.value = Navigator.RequestSucceed(id)
            }
        }
    }

    val navigator: LiveData<Navigator> = _navigator

    sealed class Navigator {
        class RequestSucceed(
            val id: String
        ) : Navigator()
    }
}
