/*
 * Opens the account screen when its preference is tapped and asks for a result, which comes back
 * to the fragment's activity-result callback under the request code below.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import androidx.preference.Preference
import com.calsatec.onewallet.ui.setting.AccountPreferenceActivity

internal class AccountPreferenceListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(it: Preference): Boolean {
        val intent = Intent(fragment.requireContext(), AccountPreferenceActivity::class.java)
        // 769: account management request code
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(intent, 769)
        // Returning false reports the click as not handled, so the preference's own default click
        // handling still runs.
        return false
    }
}
