// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.ui;

import android.webkit.WebView;

public class VungleWebClient {
    public static void a(VungleWebClient client, WebView webView) { }
}
