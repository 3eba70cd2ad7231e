package com.lanbelor.ads.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

/**
 * The WebView that shows an HTML ad: scripts and DOM storage on, no zoom or scroll bars, a
 * transparent background, and cleaned up fully when the ad is closed.
 */
@SuppressLint("SetJavaScriptEnabled")
class AdWebView(context: Context) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
        setBackgroundColor(Color.TRANSPARENT)
    }

    /** Leaves the parent view and stops the page before the WebView itself is destroyed. */
    override fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
        stopLoading()
        removeAllViews()
        super.destroy()
    }
}
