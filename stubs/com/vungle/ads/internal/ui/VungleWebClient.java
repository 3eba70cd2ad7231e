// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

/** SDK-internal hooks that the app's merged callbacks call; they do nothing here. */
public class VungleWebClient {
    public static void a(VungleWebClient client, WebView webView) {
    }
}
