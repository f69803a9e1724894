/*
 * Turns a tap into navigation, picking the path from the constructor's `type`. Type 0 expects a
 * `SuggestCard` tapped in `SuggestCardListActivity` and converts it to a code. If the activity was
 * opened from outside, that code goes back as the activity result. Otherwise `card_type` chooses
 * between a two-option bottom sheet, a direct launch of `DetailActivity`, or a five-option bottom
 * sheet. Any other type expects a `View` click inside `DetailActivity` and opens the info detail.
 * Both `v` and `target` are cast without checks, so they must match the type or a
 * `ClassCastException` is thrown.
 */
package app.suggest

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import base.ActivityHost
import app.ui.util.AnalyticsLogger
import app.ui.util.performHaptic
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.domain.model.SuggestCard
import com.calsatec.onewallet.ui.detail.DetailActivity
import com.calsatec.onewallet.ui.suggest.SuggestCardListActivity

class CardActionHandler(private val type: Int, private val target: ActivityHost) :
    (Any?) -> Unit {

    @SuppressLint("CheckResult")
    override fun invoke(v: Any?) {
        when (type) {
            0 -> {
                // This cast throws if `v` is not a `SuggestCard`; after it, `v` is smart-cast for
                // the rest of the branch.
                v as SuggestCard
                val code = v.toCode()
                (target as SuggestCardListActivity).apply {
                    // The early `return` below ends `invoke`, so an outside caller never sees a
                    // dialog and only receives the code through `setResult`.
                    if (isFromOutside) {
                        AnalyticsLogger.logCodeEvent(code, true)

                        val intent = Intent()
                        intent.putExtra("key_code", code)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                        return
                    }

                    // `card_type` is compared as a string. Any value other than "1" or "2",
                    // including null or unexpected text, falls through to the five-option sheet.
                    when (v.card_type) {
                        "1" -> {
                            val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
                            // Binding the dialog to the activity's lifecycle dismisses it when the
                            // activity is destroyed.
                            dialog.lifecycleOwner(this)
                            dialog.title(2132017313)
                            dialog.listItems(
                                items = arrayListOf(getString(2132017228), getString(2132017233)),
                                selection = OpenNewCardForType(dialog, code, this)
                            )
                            dialog.negativeButton(2132017250)
                            dialog.show()
                        }
                        "2" -> {
                            code.apply {
                                // This mutates the converted code in place, so the logged event
                                // and the `DetailActivity` extra both carry `walletType` 2.
                                walletType = 2
                            }
                            AnalyticsLogger.logCodeEvent(code, false)

                            val intent = Intent(this, DetailActivity::class.java)
                            intent.putExtra("key_code", code)
                            intent.putExtra(
                                "key_action",
                                "action_new_camera"
                            )
                            // The result comes back to the list activity's `onActivityResult`
                            // under request code 48.
                            startActivityForResult(intent, 48)
                        }
                        else -> {
                            val dialog = MaterialDialog(this, BottomSheet(LayoutMode.WRAP_CONTENT))
                            dialog.lifecycleOwner(this)
                            dialog.title(2132017313)
                            dialog.listItems(
                                items = arrayListOf(
                                    getString(2132017234),
                                    getString(2132017233),
                                    getString(2132017229),
                                    getString(2132017232),
                                    getString(2132017231)
                                ),
                                selection = OpenNewCardForCategory(dialog, code, this)
                            )
                            dialog.negativeButton(2132017250)
                            dialog.show()
                        }
                    }
                }
            }
            else -> {
                (v as View).apply {
                    AnalyticsLogger.logEvent(
                        "DETAIL_binding.bottomAction",
                        "memo"
                    )
                    // The event is logged and haptic feedback fires before the view model
                    // navigates, so both happen even if navigation fails.
                    performHaptic(6, this)

                    (target as DetailActivity).codeInputViewModel.goInfoDetail()
                }
            }
        }
    }
}
