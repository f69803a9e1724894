package app.codelist

import androidx.lifecycle.ViewModelProvider
import com.calsatec.onewallet.domain.viewmodel.CodeListViewModel
import com.calsatec.onewallet.ui.main.MainActivity

/** The code list view model at the main screen's scope, the one its fragments share. */
class ViewModelLazyInit(private val activity: MainActivity) : () -> CodeListViewModel {
    override fun invoke(): CodeListViewModel = ViewModelProvider(activity)[CodeListViewModel::class.java]
}
