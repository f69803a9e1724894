package app.settings.backup

import android.content.Intent
import android.net.Uri
import android.view.View
import com.calsatec.onewallet.R
import settings.MainSettingsFragment

/**
 * Opens a mail app addressed to the contact address.
 */
internal class ContactClickListener(private val fragment: MainSettingsFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        val activity = fragment.requireActivity()
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)))
        // Does nothing when no app can send mail.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
