/*
 * Either binds the billing card on a settings view or opens this app's page in system settings,
 * depending on kind. Target and argument are cast to whatever the branch needs. In the card branch
 * a single BillingStatusUpdater is created and run once to fill the status label. The same updater
 * is then passed to the card's click listener, so that label is refreshed on every tap.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity

/**
 * kind 0 binds the billing card in a MainSettingsFragment view; any other kind opens app settings from
 * a DetailActivity dialog.
 */
internal class DetailActionHandler(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null argument returns before any view lookup, so nothing is bound.
                val view = arg as android.view.View? ?: return
                val layout = view
                val statusView = layout.findViewById<MaterialTextView>(R.id.tvStatus)
                val card = layout.findViewById<MaterialCardView>(R.id.llBilling)
                val fragment = target as MainSettingsFragment

                val statusUpdate = BillingStatusUpdater(fragment, statusView)
                // Running the updater here fills the label when the card is bound, instead of
                // leaving the layout's text in place until the first tap.
                statusUpdate()

                card.setOnClickListener(BillingClickListener(statusUpdate, fragment))
            }
            else -> {
                val dialog = arg as MaterialDialog
                val activity = target as DetailActivity
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The "package:" URI makes the details screen show the activity's own app.
                intent.data = Uri.parse("package:" + activity.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            }
        }
    }
}
