// Stand-in for Firebase Auth's obfuscated zzae: string checks.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzae {

    private zzae() {
    }

    /** True for a null or empty string. */
    public static boolean zzc(String s) {
        return s == null || s.isEmpty();
    }
}
