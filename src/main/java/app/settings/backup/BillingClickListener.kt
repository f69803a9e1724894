package app.settings.backup

import settings.MainSettingsFragment
import android.view.View
import com.calsatec.onewallet.ui.billing.BillingActivity

/**
 * On a tap, recomputes the support status label first and then opens the billing screen built by
 * the launcher's intent.
 */
internal class BillingClickListener(
    private val statusUpdater: BillingStatusUpdater,
    private val fragment: MainSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        statusUpdater()
        val intent = BillingActivity.Launcher.createIntent(fragment.requireContext())
        fragment.startActivity(intent)
    }
}
