/*
 * Opens a short-video address full screen in a WebView. The address and id come from a news item
 * attached to the intent, with the "link" extra as fallback. Runs the same WebView-availability
 * checks as the detail page before building its binding by hand. It then logs an open event with
 * the source and id, installs a back handler and loads the page with the invoker-1 WebView
 * clients.
 */
package com.elteren.news.radar.ui.home.short_tv

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.FrameLayout
import androidx.activity.addCallback
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elteren.news.radar.R
import com.elteren.news.radar.base.BaseActivity
import com.elteren.news.radar.ui.widget.AppWebView
import app.core.ActivityTracker2
import app.core.Analytics
import app.core.AppUtils3
import app.core.BackPressedCallbacks
import app.core.CommentBinding2
import app.core.ItemBinder
import app.core.RadarWebChromeClient
import app.core.RadarWebViewClient
import app.core.ViewUtils2

class FreeShortTvActivity : BaseActivity() {
    /**
     * Stays 0 unless the intent carries a news item with a positive id.
     */
    var shortId: Long = ZERO.toLong()
    private var url: String = ""


    private lateinit var binding: CommentBinding2

    /**
     * Recorded when the instance is created, before onCreate runs.
     */
    val startTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before super.onCreate and before any content is attached to
        // the window.
        window?.setFlags(
            /* flags = */ WindowManager.LayoutParams.FLAG_FULLSCREEN,
            /* mask = */WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)

        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
            finish()
            return
        }

        try {
            CookieManager.getInstance()
        } catch (e: Exception) {
            finish()
            return
        }

        ActivityTracker2.getNews(intent)?.let {
            url = it.link.orEmpty()
            // Ids of zero or below are stored as 0; for example, an id of -3 gives 0.
            shortId = if (it.id > ZERO) it.id else ZERO.toLong()
        } ?: run {
            // Read only when no news item is present. A missing extra leaves the address empty.
            url = intent.getStringExtra("link").orEmpty()
        }

        val view = layoutInflater.inflate(R.layout.activity_free_short_tv, null, false)
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val root = view as FrameLayout
        val progressBar = ViewUtils2.findChildViewById(R.id.progressBar, view) as LinearProgressIndicator?
            ?: missingView(R.id.progressBar)
        val webViewView = ViewUtils2.findChildViewById(R.id.webView, view) as AppWebView?
            ?: missingView(R.id.webView)
        binding = CommentBinding2(root, root, progressBar, webViewView, 2)
        setContentView(root)
        AppUtils3.setupEdgeToEdge(this, R.id.container, 14)

        // A missing "from" extra is reported as an empty string.
        val from = intent.getStringExtra("from") ?: ""
        Analytics.tracker().sendEvent(
            "open_short_tv_url",
            "from" to from,
            "short_id" to shortId.toString(),
        )

        BackPressedCallbacks.addCallback(onBackPressedDispatcher, null, ItemBinder(5, binding, this), 1)

        binding.webView.run {
            // The page's own url: inside run a bare `url` is the WebView's (null before the first load).
            loadUrl(this@FreeShortTvActivity.url)
            webViewClient = RadarWebViewClient(
                invoker = 1,
                activity = this@FreeShortTvActivity, binding = binding
            )
            webChromeClient = RadarWebChromeClient(binding, 1)
        }
    }

    private companion object {
        private const val ZERO = 0
    }
}
