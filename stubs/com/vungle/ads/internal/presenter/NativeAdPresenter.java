// Stand-in for Vungle's NativeAdPresenter (ad SDK, not served, not rebuilt): only the members the app's code calls.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class NativeAdPresenter {
    /** A button of the presenter's dialog was pressed: the dialog closes. */
    public static void a(NativeAdPresenter presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
