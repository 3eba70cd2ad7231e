// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.webview;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/** The SDK's web view. */
public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    /** Applies window insets to the web view: they are passed on unchanged. */
    public static WindowInsetsCompat a(WebView webView, View view, WindowInsetsCompat insets) {
        return insets;
    }
}
