package shortcut

import android.content.Context
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/** Launcher shortcuts of cards, over ShortcutManagerCompat. */
object ShortcutSupport {

    /** Dynamic shortcuts exist from Android 7.1 on. */
    fun isSupported(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** Adds or updates the shortcut; the launcher drops the oldest one past its limit. */
    fun pushDynamicShortcut(context: Context, shortcut: ShortcutInfoCompat) {
        ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
    }
}
