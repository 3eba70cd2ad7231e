// Stand-in for Firebase Auth's obfuscated zzaem: ends a reCAPTCHA screen that has no browser to hand off to.
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;
import android.util.Log;

public final class zzaem {

    private zzaem() {
    }

    /** Logs that no browser exists for the package and closes the screen as cancelled. */
    public static void zzb(Activity activity, String packageName) {
        Log.e("RecaptchaActivity", "No browser to verify for " + packageName);
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
