package app.ui.util

import android.graphics.Color
import java.text.DateFormat
import java.util.Date

object ColorUtils {

    /** Dark when the relative luminance is under one half, as the watch's WearCode decides. */
    fun isDark(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5

    fun isDarkColor(color: Int): Boolean = isDark(color)

    fun isLightColor(color: Int): Boolean = !isDark(color)

    /** "#RRGGBB", a colour name, or a pass's "rgb(r, g, b)"; -1 (white) for anything else, an empty text included. */
    fun parseColor(color: String): Int = runCatching {
        Regex("""rgba?\((\d+),\s*(\d+),\s*(\d+)""").find(color)?.destructured
            ?.let { (r, g, b) -> Color.rgb(r.toInt(), g.toInt(), b.toInt()) } ?: Color.parseColor(color)
    }.getOrDefault(-1)

    /** The date and time in the device's locale, in DateFormat styles (3 is SHORT). */
    fun formatDateTime(dateStyle: Int, timeStyle: Int, millis: Long): String =
        DateFormat.getDateTimeInstance(dateStyle, timeStyle).format(Date(millis))
}
