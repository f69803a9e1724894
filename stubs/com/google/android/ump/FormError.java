// Stand-in for the User Messaging Platform consent SDK (not served on Maven Central): ads may always be requested and no form is shown.
// Nothing fails here, so no instance is made.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
