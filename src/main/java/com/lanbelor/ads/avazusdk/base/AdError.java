/*
 * A fixed pair of an Avazu load failure's code and message, set once in the constructor.
 */
package com.lanbelor.ads.avazusdk.base;

/** Why an Avazu ad failed to load. */
public class AdError {

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // A null message prints as the text null.
        return "AdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
