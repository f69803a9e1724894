package app.codelist

import androidx.lifecycle.ViewModelProvider
import com.calsatec.onewallet.domain.viewmodel.AppReviewViewModelProviderFactory
import com.calsatec.onewallet.ui.main.MainActivity

/** Factory producer of the main screen's review view model, over the Play review manager. */
class AppReviewFactory(private val activity: MainActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        AppReviewViewModelProviderFactory(activity.reviewManager.value)
}
