// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class NativeAdPresenter {
    public static void a(NativeAdPresenter presenter, DialogInterface dialog, int which) {
    }

    public static void b(NativeAdPresenter presenter, DialogInterface dialog) {
    }
}
