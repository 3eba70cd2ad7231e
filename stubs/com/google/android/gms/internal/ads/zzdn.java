// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** The SDK's logger. */
public class zzdn {
    /** Logs a warning under a tag. */
    public static void zzf(String tag, String message) {
        Log.w(tag == null ? "Ads" : tag, message);
    }
}
