package app.ui.util

import android.graphics.Color
import java.text.DateFormat
import java.util.Date

object ColorUtils {

    /** Dark when the relative luminance is under one half, as the watch's WearCode decides. */
    fun isDark(color: Int): Boolean = androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5

    fun isDarkColor(color: Int): Boolean = isDark(color)

    fun isLightColor(color: Int): Boolean = !isDark(color)

    fun parseColor(color: String): Int = Color.parseColor(color)

    /** The date and time in the device's locale, in DateFormat styles (3 is SHORT). */
    fun formatDateTime(dateStyle: Int, timeStyle: Int, millis: Long): String =
        DateFormat.getDateTimeInstance(dateStyle, timeStyle).format(Date(millis))
}
