// Stand-in for the Google User Messaging Platform (consent) SDK, not served: the members this app calls.
package com.google.android.ump;

/** A consent update or form error: a code and a message. */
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
