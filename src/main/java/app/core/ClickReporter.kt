package app.core

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the link a user tapped in a flow ad's page, outside the app; a store link carries the ad's referrer campaign. */
object ClickReporter {
    fun report(activity: Activity, url: String, campaign: String?) {
        var uri = Uri.parse(url)
        val isStore = uri.scheme == "market" || uri.host == "play.google.com"
        if (isStore && !campaign.isNullOrEmpty() && uri.getQueryParameter("referrer") == null) {
            uri = uri.buildUpon().appendQueryParameter("referrer", campaign).build()
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: android.content.ActivityNotFoundException) {
            AdLog.error("no app opens the ad link $uri")
        }
    }
}
