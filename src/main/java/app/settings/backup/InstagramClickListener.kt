/*
 * Opens the app's social profile page in any installed app that can handle a browsable view
 * intent, started as a new task. If nothing can resolve the intent, the tap is ignored.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.net.Uri
import android.view.View

internal class InstagramClickListener(
    private val fragment: MainSettingsFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.requireActivity()
        val uri = Uri.parse("https://www.instagram.com/app_official")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }
}
