/*
 * Radar panel that inflates its layout, checks that every required child exists, then wires a
 * RadarWebView to a progress overlay, a reload overlay and a retry button. The web view reports
 * load status through statusChangeListener, and the listener swaps which overlay is visible. The
 * retry button reloads the page. Construction fails with the first missing id, so the later
 * findViewById calls can count on each view being present.
 */
package info.garlalix.weather.ui.widget.radar

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.core.LoadingBinding
import app.core.ScrollListener
import app.core.SharedUtils
import info.garlalix.weather.ui.R

class RadarView(context: Context, attrs: AttributeSet?) : BaseRadarView(context, attrs, 0) {
    init {
        this.radarContext = context
        inflate(context, R.layout._layout_base_radar, this)
        // Every child of the layout must be present before the views are wired up
        var missingId = R.id._lib_iv_radar_forecast_pre
        // Each nullable cast ends the block with false when a view is missing. A present view of
        // the wrong type throws ClassCastException instead.
        val allPresent = run {
            SharedUtils.findViewInChildren(missingId, this) as ImageView? ?: return@run false
            missingId = R.id._lib_radar_retry_button
            SharedUtils.findViewInChildren(missingId, this) as Button? ?: return@run false
            missingId = R.id._lib_radar_status_tip_tv
            SharedUtils.findViewInChildren(missingId, this) as TextView? ?: return@run false
            missingId = R.id._lib_rl_frag_progressbar_layout
            SharedUtils.findViewInChildren(missingId, this) as RelativeLayout? ?: return@run false
            missingId = R.id._lib_rl_frag_reload_layout
            SharedUtils.findViewInChildren(missingId, this) as RelativeLayout? ?: return@run false
            missingId = R.id._lib_web_radar_forecast_pre
            SharedUtils.findViewInChildren(missingId, this) as RadarWebView? ?: return@run false
            true
        }
        if (!allPresent) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        LoadingBinding(this, 2)

        webView = findViewById(R.id._lib_web_radar_forecast_pre)
        webView?.thumb = false
        imageView = findViewById(R.id._lib_iv_radar_forecast_pre)
        progressLayout = findViewById(R.id._lib_rl_frag_progressbar_layout)
        reloadLayout = findViewById(R.id._lib_rl_frag_reload_layout)
        val retryButton = findViewById<Button>(R.id._lib_radar_retry_button)

        // Starts in the loading state, with progress shown and reload hidden, until the first
        // status report arrives.
        webView?.isVisible = true
        imageView?.isVisible = true
        progressLayout?.isVisible = true
        reloadLayout?.isVisible = false

        retryButton.setOnClickListener {
            webView?.reload()
        }
        // status true shows the reload overlay and hides progress, and false does the reverse, so
        // exactly one overlay is visible after any report.
        webView?.statusChangeListener = object : ScrollListener {
            override fun onStatusChange(thisObject: String?, status: Boolean) {
                progressLayout?.isVisible = !status
                reloadLayout?.isVisible = status
            }
        }
    }
}
