// Stand-in for Firebase Auth's obfuscated zzahq: an enrolled second factor as the server describes it.
package com.google.android.gms.internal.firebase_auth_api;

public class zzahq {

    private final String uid;
    private final String displayName;
    private final long enrolledAt;
    private final String phoneInfo;
    private final zzair totpInfo;

    public zzahq(String uid, String displayName, long enrolledAt, String phoneInfo, zzair totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrolledAt = enrolledAt;
        this.phoneInfo = phoneInfo;
        this.totpInfo = totpInfo;
    }

    /** Enrollment time, milliseconds. */
    public long zza() {
        return enrolledAt;
    }

    /** TOTP details, or null for another kind of factor. */
    public zzair zzb() {
        return totpInfo;
    }

    public String zzc() {
        return displayName;
    }

    public String zzd() {
        return uid;
    }

    /** Phone number, or null for another kind of factor. */
    public String zze() {
        return phoneInfo;
    }
}
