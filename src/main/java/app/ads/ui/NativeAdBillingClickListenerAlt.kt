/*
 * Clicking opens the billing screen, using the upgrade view's context, not the clicked view v, to
 * build and start the intent.
 */
package app.ads.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calsatec.onewallet.ui.billing.BillingActivity

class NativeAdBillingClickListenerAlt(private val upgradeView: ConstraintLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        upgradeView.context.startActivity(BillingActivity.Launcher.createIntent(context = upgradeView.context))
    }
}
