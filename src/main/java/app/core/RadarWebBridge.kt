/*
 * Receives an HTML body from page JavaScript and posts it to the web view's main thread.
 */
package app.core

import android.webkit.JavascriptInterface

import info.garlalix.weather.ui.widget.radar.RadarWebView

class RadarWebBridge(val webView: RadarWebView) {
    @JavascriptInterface
    fun htmlBody(htmlBody: String) {
        webView.post(DispatchRunnable6(12, htmlBody, webView))
    }
}
