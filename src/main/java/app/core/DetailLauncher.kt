package app.core

import android.content.Context

/** Opens the web page behind a row (a source's website, a partner news article). */
object DetailLauncher {
    /**
     * Opens [url] in the browser; [fromApp] tells whether the link is the app's own (a source
     * website) rather than a partner's, and the page opens the same way for both.
     */
    @JvmStatic
    fun openUrl(context: Context, url: String?, fromApp: Boolean) {
        BrowserLauncher.openUrl(context, url)
    }
}
