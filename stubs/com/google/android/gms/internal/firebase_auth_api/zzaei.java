// Stand-in for Firebase Auth's obfuscated zzaei: tells whether a failure asks for a reCAPTCHA token to be sent with the retry.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaei {

    private zzaei() {
    }

    /** True when the failure's message says a reCAPTCHA token is missing or required. */
    public static boolean zzd(Exception e) {
        String message = e == null ? null : e.getMessage();
        if (message == null) {
            return false;
        }
        String upper = message.toUpperCase(java.util.Locale.ROOT);
        return upper.contains("MISSING_RECAPTCHA_TOKEN") || upper.contains("RECAPTCHA_REQUIRED")
                || upper.contains("INVALID_RECAPTCHA_VERSION");
    }
}
