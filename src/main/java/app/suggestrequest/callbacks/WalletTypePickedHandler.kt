/*
 * Stores a tapped wallet type: closes the list, saves the position as a decimal string in
 * wallet_type, shows the matching label in the wallet type field and refreshes the send button.
 */
package app.suggestrequest.callbacks

import com.afollestad.materialdialogs.MaterialDialog
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.suggestrequest.SuggestRequestActivity

class WalletTypePickedHandler(dialog: MaterialDialog, private val activity: SuggestRequestActivity) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        
        runCatching { 
            dialog.dismiss()
        }           
        // The position is saved, not the label. For example, tapping the fourth entry stores "3".
        activity.suggestRequest.wallet_type = index.toString()
        
        // This list must keep WalletTypeClickHandler's order, or the field shows a different label
        // from the one tapped.
        activity.binding.editWalletType.setText(arrayListOf(activity.getString(R.string.general_payment_card), activity.getString(R.string.general_voucher), activity.getString(R.string.general_id_card), activity.getString(R.string.general_loyalty_card), activity.getString(R.string.general_wine_pass), activity.getString(R.string.general_club_card), activity.getString(R.string.general_health_certificate), activity.getString(R.string.general_offer))[index])
        activity.updateSendButton()
    }

}
