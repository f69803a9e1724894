/*
 * Sets the status text to one of two strings, chosen by the boolean that markPromptShown returns
 * for the current context. It runs once when the billing card is bound and again on each tap of
 * that card.
 */
package app.settings.backup

import settings.MainSettingsFragment
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.R
import app.ui.util.markPromptShown

internal class BillingStatusUpdater(
    private val fragment: MainSettingsFragment,
    private val statusView: MaterialTextView
) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        val isAchieved = markPromptShown(context)
        if (isAchieved) {
            statusView.text = fragment.getString(R.string.you_support_us)
        } else {
            statusView.text = fragment.getString(R.string.every_actions_is_thankable)
        }
    }
}
