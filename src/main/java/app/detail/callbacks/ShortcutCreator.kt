/*
 * Publishes a dynamic launcher shortcut for the current header code: the image at imageUrl is
 * loaded as a bitmap on the IO dispatcher, then used as the icon of a shortcut labelled with the
 * code's title and launching the supplied intent.
 */
package app.detail.callbacks

import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.Target
import com.calsatec.onewallet.AppApplication
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShortcutCreator(
    private val activity: DetailActivity,
    private val intent: Intent,
    private val imageUrl: String
) {
    suspend fun createShortcut() {
        // submit().get() blocks until Glide finishes, which is why it runs on the IO dispatcher; a
        // failed load throws out of createShortcut before any shortcut is built.
        val bitmap = withContext(Dispatchers.IO) {
            Glide.with(AppApplication.INSTANCE)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        }

        val title = activity.codeInputViewModel.headerCode.title
        // Fall back to a default label resource when the code has no title
        val label = if (title.isEmpty()) activity.getString(R.string.shortcut_default_label) else title

        val applicationContext = activity.applicationContext
        // The shortcut id is the header code's id, so each code maps to a single shortcut id.
        val idString = activity.codeInputViewModel.headerCode.id.toString()
        val shortcut = ShortcutInfoCompat.Builder(applicationContext, idString)
            .setIcon(IconCompat.createWithBitmap(bitmap))
            .setShortLabel(label)
            .setIntent(intent)
            .build()
        ShortcutManagerCompat.pushDynamicShortcut(activity.applicationContext, shortcut)
    }
}
