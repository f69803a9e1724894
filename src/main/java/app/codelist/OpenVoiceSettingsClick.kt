/*
 * Click handler that opens the system voice input settings screen; the clicked view is unused.
 */
package app.codelist

import android.content.Intent
import android.provider.Settings
import android.view.View

class OpenVoiceSettingsClick(private val fragment: HomeFragment) : Function1<View, Unit> {
    override fun invoke(p1: View) {
        fragment.startActivity(Intent(Settings.ACTION_VOICE_INPUT_SETTINGS))
    }
}
