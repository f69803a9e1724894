/*
 * Builds a fresh `Code` and offers it in an eight-option bottom sheet when a `View` is clicked. If
 * the activity holds a non-empty search query, the code is prefilled with that query as its title,
 * plus any logo URL and color already selected. The dialog, code and activity are then passed to
 * `OpenNewCardFromSwitch`, which handles the chosen option. Any kind other than 0 does nothing.
 */
package app.suggest

import android.annotation.SuppressLint
import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.domain.model.Code
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

/**
 * kind 0 opens the add-card sheet from a View click.
 */
class SuggestAddHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    @SuppressLint("CheckResult")
    override fun invoke(v: Any?) {
        when (kind) {
            0 -> {
                (v as View).apply {
                    val code = Code()

                    (target as SuggestCardListActivity).apply activity@{
                        // With an empty query, the `Code` keeps its default values.
                        if (!this.searchQuery.isNullOrEmpty()) {
                            code.apply {
                                // The `@activity` label is needed because inside `code.apply`,
                                // `this` is the code rather than the activity.
                                title = this@activity.searchQuery!!
                                // selectedLogoUrl and selectedId apply only when set; selectedId
                                // holds the color CardImageLoader took from the loaded logo.
                                selectedLogoUrl?.let {
                                    logoUrl = it
                                }
                                selectedId?.let {
                                    backgroundColor = it
                                }
                            }
                        }

                        // The order of the eight strings fixes the index that
                        // `OpenNewCardFromSwitch` receives for each choice.
                        val dialog =
                            MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
                        dialog.lifecycleOwner(this)
                        dialog.title(2132017313)
                        dialog.listItems(
                            items = arrayListOf(
                                getString(2132017234),
                                getString(2132017233),
                                getString(2132017229),
                                getString(2132017232),
                                getString(2132017235),
                                getString(2132017228),
                                getString(2132017230),
                                getString(2132017231)
                            ), selection = OpenNewCardFromSwitch(dialog, code, this)
                        )
                        dialog.negativeButton(2132017250)
                        dialog.show()
                    }
                }
            }
        }
    }
}
