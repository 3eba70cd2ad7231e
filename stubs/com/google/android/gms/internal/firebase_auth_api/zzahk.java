// Stand-in for Firebase Auth's obfuscated zzahk: the project's reCAPTCHA settings; zza() is the configured site key (a resource name ending in the key).
package com.google.android.gms.internal.firebase_auth_api;

public class zzahk {

    private final String siteKey;

    public zzahk(String siteKey) {
        this.siteKey = siteKey;
    }

    public String zza() {
        return siteKey;
    }
}
