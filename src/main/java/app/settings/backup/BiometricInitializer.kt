/*
 * Builds a fingerprint authenticator for the fragment's activity by wrapping a default crypter in
 * a proxy and giving the activity and the proxy to FingerprintAuth. Before that it opens a private
 * preferences file and asks for the Android key store and an AES key generator. Any failure there
 * is ignored, so the authenticator is still built.
 */
package app.settings.backup

import android.content.Context
import crypto.DefaultCrypter
import fingerprint.CrypterProxy
import fingerprint.FingerprintAuth
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.crypto.KeyGenerator

internal class BiometricInitializer(private val fragment: SettingsFragment) : () -> FingerprintAuth {
    override fun invoke(): FingerprintAuth {
        val activity = fragment.requireActivity()
        val callback = DefaultCrypter()
        activity.getSharedPreferences("<Goldfinger IV>", Context.MODE_PRIVATE)
        try {
            KeyStore.getInstance("AndroidKeyStore")
            KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: Exception) {
            // Ignored
        }

        Executors.newSingleThreadExecutor()
        val goldfinger = CrypterProxy(callback)
        return FingerprintAuth(activity, goldfinger)
    }
}
