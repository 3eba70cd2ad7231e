/*
 * Routes WebView callbacks to one of three behaviors chosen by an integer given at construction,
 * and casts the context and binding object to the class that behavior expects. Each override
 * branches on that integer. Depending on the branch, it shows progress bars when a page starts,
 * tracks a one-time load success or failure per web view, reports main-frame and SSL errors for
 * the detail screen, or drives the radar view's load state, retry counter and listener. The caller
 * must pass a context and binding that match the type, or the casts throw ClassCastException.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.core.ActivityTracker2 as IntentHelper
import app.core.RadarStatusHandler as RadarStatusCallback

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elteren.news.radar.ui.home.detail.DetailActivity
import com.elteren.news.radar.ui.home.short_tv.FreeShortTvActivity
import com.elteren.news.radar.ui.widget.AppWebView

import info.garlalix.news.model.News
import info.garlalix.weather.ui.widget.radar.RadarWebView

/**
 * Shared client: type 0 serves the news detail page, type 1 the free short TV page
 * and type 2 the radar map.
 */
class RadarWebViewClient(
    invoker: Int,
    activity: Context,
    binding: Any,
) : WebViewClient() {
    /**
     * Fixed at construction. Every override branches on it.
     */
    @JvmField val type: Int = invoker
    @JvmField val context: Context = activity
    /**
     * Held as Any and cast at each use: to ActivityFollowingBinding for type 0, to CommentBinding2
     * for type 1, and to RadarWebView for the radar branches.
     */
    @JvmField val target: Any = binding

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        // Any type other than 0 or 1 takes the radar branch here, whereas the other callbacks test
        // for 2 explicitly.
        when (type) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                ((target as ActivityFollowingBinding).progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            }
            1 -> {
                super.onPageStarted(view, url, favicon)
                ((target as CommentBinding2).progressBar as LinearProgressIndicator).visibility = View.VISIBLE
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                val radarView = target as RadarWebView
                // Incremented on every page start and passed to the listener, so each load carries
                // a new number. For example, if it starts at 0, the third page start passes 3.
                radarView.cacheMode++
                synchronized(radarView.lock) { radarView.loadState = 1 }
                val listener = radarView.statusChangeListener
                // Without a registered listener, the start is recorded only in loadState.
                if (listener != null) {
                    (listener as RadarStatusCallback).onLoadStart(radarView.cacheMode)
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (type == 1) {
            super.onPageFinished(view, url)
            val webView: View = (target as CommentBinding2).webView as AppWebView
            // The tag marks that a load outcome was already tracked. Whichever of onPageFinished
            // or an onReceivedError override runs first sets it to true. As a result, each web
            // view sends only one of tv_url_load_success or tv_url_load_fail.
            if (webView.tag == null) {
                val shortId = (context as FreeShortTvActivity).shortId
                Analytics.tracker().sendEvent("tv_url_load_success", "short_id" to shortId.toString())
                webView.tag = true
            }
        } else {
            if (type == 2) {
                super.onPageFinished(view, url)
                // Once the radar page finishes, this script passes the page body's HTML to the
                // JavaScript-exposed window.html_body object.
                view?.loadUrl("javascript:window.html_body.htmlBody(document.body.innerHTML);")
            } else {
                super.onPageFinished(view, url)
            }
        }
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // For type 1 this older four-argument callback is handled without calling super; other
        // types defer to the default handling.
        if (type == 1) {
            val webView: View = (target as CommentBinding2).webView as AppWebView
            if (webView.tag == null) {
                val shortId = (context as FreeShortTvActivity).shortId
                Analytics.tracker().sendEvent("tv_url_load_fail", "short_id" to shortId.toString())
                webView.tag = true
            }
            if (failingUrl != null || errorCode == -12) {
                if (errorCode != WebViewClient.ERROR_UNKNOWN
                    && errorCode != WebViewClient.ERROR_HOST_LOOKUP
                    && failingUrl != null
                    && failingUrl != view.url
                ) {
                    // The comparison result is not used.
                    failingUrl == view.originalUrl
                }
            }
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // For type 0, only main-frame failures are reported, and only while the detail activity
        // has read-more enabled. The news id comes from the activity's intent and is sent as the
        // text "null" when no news is found.
        if (type == 0) {
            val activity = context as DetailActivity
            val url = request.url.toString()
            val errorCode = error.errorCode
            if (request.isForMainFrame) {
                if (activity.isReadMoreEnabled()) {
                    val news: News? = IntentHelper.getNews(activity.intent)
                    Analytics.tracker().sendEvent(
                        "webview_load_error",
                        "url" to url,
                        "news_id" to news?.id.toString(),
                        "code" to errorCode.toString(),
                        "msg" to error.description.toString()
                    )
                }
            }
        } else {
            if (type == 1) {
                val webView: View = (target as CommentBinding2).webView as AppWebView
                if (webView.tag == null) {
                    val shortId = (context as FreeShortTvActivity).shortId
                    Analytics.tracker().sendEvent("tv_url_load_fail", "short_id" to shortId.toString())
                    webView.tag = true
                }
                val url = request.url.toString()
                val errorCode = error.errorCode
                val failingUrl = url
                if (request.isForMainFrame) {
                    if (errorCode != WebViewClient.ERROR_UNKNOWN
                        && errorCode != WebViewClient.ERROR_HOST_LOOKUP
                        && failingUrl != view.url
                    ) {
                        // The comparison result is not used.
                        failingUrl == view.originalUrl
                    }
                }
            } else {
                super.onReceivedError(view, request, error)
                // Timeouts and unknown errors neither reload nor report. Any other code either
                // reloads the radar or marks the load as failed.
                if (error.errorCode != WebViewClient.ERROR_TIMEOUT
                    && error.errorCode != WebViewClient.ERROR_UNKNOWN) {
                    // Reloads the radar up to 10 times before reporting the failure.
                    val radarView = target as RadarWebView
                    // With retryCount at 9, an error raises it to 10 and reloads. The next
                    // qualifying error finds 10, sets loadState to 3 and notifies the listener
                    // without reloading.
                    if (radarView.retryCount >= 10) {
                        synchronized(radarView.lock) {
                            radarView.loadState = 3
                        }
                        val listener = radarView.statusChangeListener
                        if (listener != null) {
                            (listener as RadarStatusCallback).onLoadError(radarView.cacheMode)
                        }
                    } else {
                        radarView.retryCount++
                        radarView.loadRadar(radarView.currentLat, radarView.currentLng, 1)
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (type == 0) {
            // super runs before tracking, so the default handling of the SSL error still applies.
            super.onReceivedSslError(view, handler, error)
            val activity = context as DetailActivity
            if (activity.isReadMoreEnabled()) {
                val news: News? = IntentHelper.getNews(activity.intent)
                // view?.url.toString() yields the text "null" when either the view or its URL is
                // null.
                Analytics.tracker().sendEvent(
                    "webview_ssl_error",
                    "news_id" to news?.id.toString(),
                    "url" to view?.url.toString()
                )
            }
        } else {
            super.onReceivedSslError(view, handler, error)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        if (type == 2) {
            val url = request?.url?.toString()
            if (!url.isNullOrEmpty()) {
                // For the radar, a link containing this prefix is opened outside the WebView, the
                // radar is reloaded, and true is returned so the WebView does not navigate to the
                // link itself.
                if (request!!.url.toString()
                        .contains("https://www.rainviewer.com/?", ignoreCase = false)
                ) {
                    val url1: String = request.url.toString()
                    val maps = context
                    try {
                        val parse: Uri = Uri.parse(url1)
                        val intent = Intent("android.intent.action.VIEW", parse)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not
                        // an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        maps.startActivity(intent)
                    } catch (e: Exception) {
                        // If no app can be launched, the exception is only printed, and the radar
                        // reload below still runs.
                        e.printStackTrace()
                    }
                    val radarView = target as RadarWebView
                    radarView.loadRadar(radarView.currentLat, radarView.currentLng, 1)
                    return true
                }
            }
            // Null, empty and non-matching URLs get the default loading behavior.
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
