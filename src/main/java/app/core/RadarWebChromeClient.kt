package app.core

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * Shows a page's load progress in the progress bar of its binding; type 0 is the article page's
 * ActivityFollowingBinding, 1 the short TV page's CommentBinding2. The bar hides at 100 %.
 */
class RadarWebChromeClient(private val binding: Any, private val type: Int) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        val bar = when (type) {
            0 -> (binding as ActivityFollowingBinding).progressBar
            else -> (binding as CommentBinding2).progressBar
        } as? LinearProgressIndicator ?: return
        bar.progress = newProgress
        bar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
    }
}
