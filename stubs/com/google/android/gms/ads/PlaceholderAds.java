// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Runs the stand-in's callbacks on the main thread, after the call that asked for them returns. */
public final class PlaceholderAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    public static void post(Runnable task) {
        handler.post(task);
    }

    /** Reports a shown full-screen ad as shown, seen and then dismissed. */
    public static void showAndDismiss(FullScreenContentCallback callback, Runnable beforeDismiss) {
        post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (beforeDismiss != null) {
                beforeDismiss.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
