package app.detail.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.ui.detail.DetailActivity

/** A category picked in the picker becomes the card's category. */
class CategoryChoiceListener(dialog: MaterialDialog, private val activity: DetailActivity) :
    (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        runCatching { dialog.dismiss() }
        activity.codeInputViewModel.inputCategory(text.toString())
    }
}
