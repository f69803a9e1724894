package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.ViewModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AppReviewViewModel(private val manager: ReviewManager) : ViewModel() {

    /** The review flow's info, or null when the review service can't give one. */
    suspend fun obtainReviewInfo(): ReviewInfo? = suspendCancellableCoroutine { continuation ->
        manager.requestReviewFlow().addOnCompleteListener { task ->
            continuation.resume(if (task.isSuccessful) task.result else null)
        }
    }
}
