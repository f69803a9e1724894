/*
 * Creates a card record in Firebase Realtime Database, links it to a user, and then tells the
 * screen to open it. newCard calls postNewCard and then updateUserCard on an IO coroutine, and
 * publishes a PostCard event on the main thread through navigator.
 */
package com.calsatec.onewallet.domain.viewmodel

import app.ui.util.SingleEventLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.database.FirebaseDatabase
import com.calsatec.onewallet.domain.model.UserCard
import com.calsatec.onewallet.domain.model.UserCardJoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class UserCardViewModel(
    private val _navigator: MutableLiveData<Navigator> = SingleEventLiveData()

) : ViewModel() {

    val navigator: LiveData<Navigator> = _navigator

    sealed class Navigator {
        class PostCard(val id: String) : Navigator()
    }

    fun newCard(uid: String) {
        viewModelScope.launch(Dispatchers.IO) {
            var post: String = ""

            // Blocks this IO thread until the card is posted and joined.
            runBlocking {
                // A null key means the card write failed: the early return skips the join write
                // and leaves post unassigned.
                val postId = postNewCard(UserCard("ㅎㅎㅎ")) ?: return@runBlocking
                updateUserCard(postId, uid)
                post = postId
            }

            // LiveData.setValue must run on the main thread, so the event is posted from a
            // main-dispatcher child coroutine.
            launch(Dispatchers.Main.immediate) {
                _navigator.value = Navigator.PostCard(id = post)
            }
        }
    }

    /**
     * push() makes a new child key locally, and the card is written under it; the suspension
     * resumes with that key on success or null on failure.
     */
    private suspend fun postNewCard(card: UserCard): String? = suspendCoroutine { continuation ->
        val postId = FirebaseDatabase.getInstance().reference
            .child("user_card").push().getKey()
        FirebaseDatabase.getInstance()
            .getReference()
            .child("user_card/$postId")
            .setValue(card)
            .continueWith { completedTask ->
                if (completedTask.isSuccessful) {
                    continuation.resume(postId)
                } else {
                    continuation.resume(null)
                }
            }
    }

    /**
     * Writes the join entry under the same key as the card, so both records share one id; resumes
     * with true or false by task success.
     */
    private suspend fun updateUserCard(postId: String, uid: String) = suspendCoroutine { continuation ->
        FirebaseDatabase.getInstance()
            .getReference()
            .child("user_card_join/$postId")
            .setValue(UserCardJoin(uid, 1))
            .continueWith { completedTask ->
                if (completedTask.isSuccessful) {
                    continuation.resume(true)
                } else {
                    continuation.resume(false)
                }
            }
    }

}
