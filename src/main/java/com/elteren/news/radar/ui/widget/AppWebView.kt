package com.elteren.news.radar.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView the article and short-video pages load their pages in: scripts and DOM storage are
 * on, as the news sites need them, and the text zoom follows the app's font size.
 */
@SuppressLint("SetJavaScriptEnabled")
class AppWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
) : WebView(context, attrs, defStyleAttr) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
    }

    /** Text zoom in percent (100 is the normal size). */
    fun setTextZoom(zoom: Int) {
        settings.textZoom = zoom
    }
}
