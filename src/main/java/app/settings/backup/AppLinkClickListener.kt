/*
 * Handles a click in one of two ways chosen by kind. Kind 0 opens the update history page in a
 * browser from the settings fragment, and any other kind drives a list's load-more footer. The
 * target is cast to whatever the kind needs, so a mismatched pair throws on the first click.
 */
package app.settings.backup

import settings.MainSettingsFragment
import android.content.Intent
import android.net.Uri
import android.view.View
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule

/**
 * kind 0 needs a MainSettingsFragment target and opens update history; any other kind needs a
 * BaseLoadMoreModule target.
 */
internal class AppLinkClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as MainSettingsFragment
                val activity = fragment.requireActivity()
                val uri = Uri.parse("https://app-site.example/update-history")
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // The page opens only if some installed app can resolve the intent, and otherwise
                // the click does nothing.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
            }
            else -> {
                val module = target as BaseLoadMoreModule
                // The load-more footer retries after a failure or a finished page.
                when (module.loadMoreStatus) {
                    LoadMoreStatus.Fail, LoadMoreStatus.Complete -> module.loadMoreToLoading()
                    // End goes back to loading only when end clicks are enabled. Loading and any
                    // other status are left alone, so tapping during a load starts no second load.
                    LoadMoreStatus.End -> if (module.enableLoadMoreEndClick) module.loadMoreToLoading()
                    else -> Unit
                }
            }
        }
    }
}
