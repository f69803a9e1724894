/*
 * Hands the one ReviewManager it holds to each view model it creates.
 */
package com.calsatec.onewallet.domain.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.play.core.review.ReviewManager

class AppReviewViewModelProviderFactory(
    private val manager: ReviewManager
) : ViewModelProvider.Factory {
    /**
     * Needs a public constructor taking just a ReviewManager, or reflection throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(ReviewManager::class.java).newInstance(manager)
}
