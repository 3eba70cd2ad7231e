package app.core

/** A WebView whose HTML is kept for a diagnostics dump: [key] finds its HTML, [url] is shown with it. */
class WebViewEntry(@JvmField val key: Any?, @JvmField val url: String?) {
    override fun toString(): String = "WebView(key=$key, url=$url)"
}
