/*
 * Starts the AuthUI sign-in flow with Google as the only provider, the app logo and a theme
 * without an action bar. It then waits for the result under the request code below.
 */
package app.settings.backup

import settings.MainSettingsFragment
import androidx.preference.Preference
import com.firebase.ui.auth.AuthUI
import com.calsatec.onewallet.R

internal class SignInListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(it: Preference): Boolean {
        val providers = arrayListOf<AuthUI.IdpConfig>(AuthUI.IdpConfig.GoogleBuilder().build())
        val intent = AuthUI.getInstance()
            .createSignInIntentBuilder()
            .setLogo(R.drawable.logo_top)
            .setAvailableProviders(providers)
            .setTheme(R.style.AppTheme_NoActionBar)
            .build()
        // 768: sign-in request code
        fragment.startActivityForResult(intent, 768)
        // Returning false leaves the click unconsumed, so the preference's default click handling
        // also runs.
        return false
    }
}
