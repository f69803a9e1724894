/*
 * Gathers a launcher shortcut's parts through separate setters, then build turns them into a
 * ShortcutInfoCompat.
 */
package shortcut

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

/** Collects a shortcut's parts one setter at a time; build() needs the context, id, label and intents set. */
class ShortcutEntry {
    /**
     * These are lateinit: if build reads one of these four before its setter has run, it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var id: String
    private lateinit var shortLabel: String
    private lateinit var intents: Array<Intent>
    private var icon: IconCompat? = null

    fun setContext(context: Context) { this.context = context }
    fun setId(id: String) { this.id = id }
    fun setIcon(icon: IconCompat) { this.icon = icon }
    fun setShortLabel(label: String) { shortLabel = label }
    fun setIntents(intents: Array<Intent>) { this.intents = intents }

    /**
     * Setters may be called in any order, and calling one again overwrites it; only the last
     * values reach the builder. The icon is applied only when it was set.
     */
    fun build(): ShortcutInfoCompat = ShortcutInfoCompat.Builder(context, id)
        .setShortLabel(shortLabel)
        .setIntents(intents)
        .apply { icon?.let { setIcon(it) } }
        .build()
}
