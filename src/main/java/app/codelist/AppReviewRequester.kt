/*
 * Shows an in-app review prompt only when the database holds codes. It counts rows on the IO
 * dispatcher, asks the activity's view model for review info, and launches the review flow through
 * the activity's review manager.
 */
package app.codelist

import androidx.lifecycle.lifecycleScope
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.ui.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppReviewRequester(private val mainActivity: MainActivity) {
    // Asks for an in-app review only once at least one code is stored.
    suspend fun CoroutineScope.requestReview() {
        // Any exception from the count, the lookup or the launch is caught and discarded, so the
        // caller never sees a failure.
        runCatching {
            if (withContext(mainActivity.lifecycleScope.coroutineContext + Dispatchers.IO) {
                    AppApplication.INSTANCE.getDatabase().codeDao().countAll()
                } <= 0
            ) {
                // Because the block is inline, this returns from requestReview itself, not just
                // from runCatching.
                return
            }
            val reviewInfo = mainActivity.appReviewViewModel.value.obtainReviewInfo()
            if (reviewInfo != null) {
                mainActivity.reviewManager.value?.launchReviewFlow(mainActivity, reviewInfo)
            }
        }
    }
}
