/*
 * Preference click handler that opens the app's homepage in a browser, launched from the main
 * settings fragment's activity.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference

class OpenWebsiteListener(private val fragment: MainSettingsFragment) : Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        val context = fragment.requireActivity()
        Intent(Intent.ACTION_VIEW, Uri.parse("https://app-homepage.example")).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The browser starts only if some activity can handle the link; with none, the click
            // does nothing.
            if (resolveActivity(context.packageManager) != null) {
                context.startActivity(this)
            }
        }
        return false
    }
}
