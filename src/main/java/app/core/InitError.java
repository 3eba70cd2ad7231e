/*
 * Immutable error value pairing an integer code with a message that is never empty; toString
 * renders code 5 with message x as InitError{errorCode=5, errorMessage='x'}.
 */
package app.core;

import android.text.TextUtils;

public final class InitError {
    public final int errorCode;
    public final String errorMessage;

    static {
        new InitError(1000, "No App Key");
    }

    public InitError(int errorCode, String errorMessage) {
        // TextUtils.isEmpty is true for both null and "", so either one becomes "unknown error".
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = "unknown error";
        }
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final String toString() {
        //noinspection StringBufferReplaceableByString
        return new StringBuilder("InitError{errorCode=").append(errorCode).append(", errorMessage='").append(errorMessage).append('\'').append('}').toString();
    }
}
