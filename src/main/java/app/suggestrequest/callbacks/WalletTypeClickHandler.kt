/*
 * On click, shows the eight wallet types as a plain list in a bottom sheet, and
 * WalletTypePickedHandler receives the tapped position. The handler stores that position as the
 * wallet type and rebuilds the same eight strings to fill the field. Both lists must therefore
 * change together.
 */
package app.suggestrequest.callbacks

import android.view.View
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class WalletTypeClickHandler(private val activity: SuggestRequestActivity) : (View) -> Unit {
    override fun invoke(_v: View) {
        
        val walletTypePrompt = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
        // Position 0 is payment card and position 7 is offer. This position is what gets stored as
        // wallet_type.
        val wallets = arrayOf(activity.getString(R.string.general_payment_card),
        activity.getString(R.string.general_voucher),
                        activity.getString(R.string.general_id_card),
                                    activity.getString(R.string.general_loyalty_card),
                    activity.getString(R.string.general_wine_pass),
                                                    activity.getString(R.string.general_club_card),
                                    activity.getString(R.string.general_health_certificate),
                                                                                activity.getString(R.string.general_offer))
        walletTypePrompt.apply {
            title(R.string.wallet_type)
            // A plain listItems selection fires on tap, so the handler dismisses the dialog
            // itself.
            listItems(
                items = arrayListOf(*wallets),
                selection = WalletTypePickedHandler(this, activity)
            )
            negativeButton(R.string.cancel)
        }.show()
    }

}
