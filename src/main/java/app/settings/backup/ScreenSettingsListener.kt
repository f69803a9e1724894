package app.settings.backup

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import com.calsatec.onewallet.R
import com.calsatec.onewallet.ui.detail.DetailActivity
import app.ui.util.AnalyticsLogger

/**
 * owner must be a DetailActivity for insets and a SettingsFragment for preference changes; the
 * wrong type throws at the cast.
 */
internal class ScreenSettingsListener(private val owner: Any) : Preference.OnPreferenceChangeListener, OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: android.view.View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        // combined inset type mask
        val insets = windowInsets.getInsets(519)
        val activity = owner as DetailActivity
        // 16dp in pixels: at density 2.0 this is 32px, added on top of the top inset.
        val cutOffHeight = (16 * activity.resources.displayMetrics.density).toInt()

        // Bottom padding is zero here; the bottom inset goes to the right panel and overlay
        // instead.
        view.setPadding(insets.left, insets.top + cutOffHeight, insets.right, 0)

        activity.binding.rightPanel.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
        }

        activity.binding.overlayFrame.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, insets.bottom)
        }

        // Consumed insets are not passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * A non-Boolean newValue throws at the cast below.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val fragment = owner as SettingsFragment
        fragment.prefStore.putBoolean(
            fragment.getString(R.string.pref_screen_aotu_brightness),
            newValue as Boolean
        )
        val analytics = AnalyticsLogger.instanceLazy
        val value = if (newValue as? Boolean == true) "ON" else "OFF"
        AnalyticsLogger.logEvent("SETTING_AUTO_BRIGHTNESS", value)
        return true
    }
}
