/*
 * WebView visual-state callback whose onComplete throws a NullPointerException as soon as it runs.
 */
package app.core;

import android.webkit.WebView;

public final class WebViewVisualStateCallback extends WebView.VisualStateCallback {
    @Override
    public final void onComplete(long j) {
        throw null;
    }
}
