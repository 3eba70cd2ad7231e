package app.core

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

/**
 * Hears how an interstitial request ended: [onAdResult] says whether an ad is showing, and
 * [onAdClose] comes when a shown ad is closed. By default both end in [onAdFinished], once
 * with false when nothing showed or with true when the shown ad closed.
 */
abstract class AdShowCallback : AdCloseListener, AdCallback {

    /** A show request's answer, as the ad pool's holder gives it: whether an ad was there and shown. */
    override fun onLoadResult(loaded: Boolean) = onAdResult(loaded)

    open fun onAdResult(isShow: Boolean) {
        // A shown ad finishes when it is closed.
        if (!isShow) {
            onAdFinished(false)
        }
    }

    override fun onAdClose() {
        onAdFinished(true)
    }

    open fun onAdFinished(shown: Boolean) {}

    companion object {
        /** Records where the launch came from, as the referrer extra the splash reads. */
        @JvmStatic
        fun putSource(intent: Intent, source: Enum<*>) {
            AppUtils3.putReferrerExtra(intent, source)
        }

        /** An immutable broadcast PendingIntent, one per [requestCode]. */
        @JvmStatic
        fun broadcastPendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
            AppUtils3.createBroadcastPendingIntent(context, requestCode, intent)
    }
}
