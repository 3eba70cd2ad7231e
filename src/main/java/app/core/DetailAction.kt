package app.core

import android.webkit.WebView
import com.elteren.news.radar.R
import com.elteren.news.radar.ui.home.detail.DetailActivity

/**
 * Callbacks of the web detail page: kind 0 takes the font size picked in the font dialog (it is
 * saved and the page's text zoom follows it); any other kind handles back, which goes back in the
 * page's history first and closes the page when there is none.
 */
class DetailAction(val activity: DetailActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val webView = activity.findViewById<WebView>(R.id.webView)
        when (kind) {
            0 -> {
                val prefs = Analytics.config()
                prefs.selectFontSize = value as Float
                webView?.settings?.textZoom = prefs.fontScale()
            }
            else -> {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack()
                } else {
                    activity.finish()
                }
            }
        }
    }
}
