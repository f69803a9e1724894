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
    public boolean hasFingerprintHardware() {
        int status = status();
        return status != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE && status != BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    @Override
    public boolean hasEnrolledFingerprint() {
        return status() == BiometricManager.BIOMETRIC_SUCCESS;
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
                callback.onResult(new Result(Type.SUCCESS, Reason.AUTHENTICATION_SUCCESS, null));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onResult(new Result(Type.INFO, Reason.AUTHENTICATION_FAIL, null));
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onResult(new Result(Type.ERROR, reason(errorCode), String.valueOf(errString)));
            }
        }).authenticate(info);
    }

    private static Reason reason(int errorCode) {
        switch (errorCode) {
            case BiometricPrompt.ERROR_HW_UNAVAILABLE: return Reason.HARDWARE_UNAVAILABLE;
            case BiometricPrompt.ERROR_UNABLE_TO_PROCESS: return Reason.UNABLE_TO_PROCESS;
            case BiometricPrompt.ERROR_TIMEOUT: return Reason.TIMEOUT;
            case BiometricPrompt.ERROR_NO_SPACE: return Reason.NO_SPACE;
            case BiometricPrompt.ERROR_CANCELED: return Reason.CANCELED;
            case BiometricPrompt.ERROR_LOCKOUT: return Reason.LOCKOUT;
            case BiometricPrompt.ERROR_VENDOR: return Reason.VENDOR;
            case BiometricPrompt.ERROR_LOCKOUT_PERMANENT: return Reason.LOCKOUT_PERMANENT;
            case BiometricPrompt.ERROR_USER_CANCELED: return Reason.USER_CANCELED;
            case BiometricPrompt.ERROR_NO_BIOMETRICS: return Reason.NO_BIOMETRICS;
            case BiometricPrompt.ERROR_HW_NOT_PRESENT: return Reason.HW_NOT_PRESENT;
            case BiometricPrompt.ERROR_NEGATIVE_BUTTON: return Reason.NEGATIVE_BUTTON;
            case BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL: return Reason.NO_DEVICE_CREDENTIAL;
            default: return Reason.UNKNOWN;
        }
    }
}
