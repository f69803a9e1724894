// Stand-in for Goldfinger (not served): the implementation over androidx.biometric's
// BiometricManager and BiometricPrompt (weak biometrics, as Goldfinger asks for).
package co.infinum.goldfinger;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

class GoldfingerImpl implements Goldfinger {
    private final Context context;

    GoldfingerImpl(Context context) {
        this.context = context;
    }

    private int status() {
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
    }

    @Override
    public boolean canAuthenticate() {
        return status() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    @Override
    public void authenticate(PromptParams params, Callback callback) {
        if (!canAuthenticate()) {
            callback.onError(new IllegalStateException("Biometric authentication is not available"));
            return;
        }
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(params.title)
                .setNegativeButtonText(params.negativeButtonText)
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        new BiometricPrompt(params.activity, ContextCompat.getMainExecutor(context), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onResult(new Result(Type.SUCCESS, null));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onResult(new Result(Type.INFO, null));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onResult(new Result(Type.ERROR, String.valueOf(errString)));
            }
        }).authenticate(info);
    }
}
