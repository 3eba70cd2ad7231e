// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/** The SDK's shared services; here only its clock. */
public class zzv {
    public static Clock zzC() {
        return DefaultClock.getInstance();
    }
}
