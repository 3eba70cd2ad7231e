package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Builds a view intent bound to a browser tab session; launchUrl opens the uri with it.
 */
class BrowserTabIntentBuilder {
    fun build(): BrowserTabIntent = BrowserTabIntent(Intent(Intent.ACTION_VIEW))
}

class BrowserTabIntent(@JvmField val intent: Intent) {
    fun launchUrl(context: Context, url: Uri?) {
        intent.data = url
        context.startActivity(intent)
    }
}
