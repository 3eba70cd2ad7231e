package app.core

import android.content.Context

/**
 * Background start-up work of the ad library, by kind: 4 reads the advertising id once, so it is
 * ready before the first request.
 */
class PrefetchTask(private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) {
            try {
                AdIdProvider.getAdId(context)
            } catch (e: Exception) {
                AdLog.error("prefetch ad id failed", e)
            }
        }
    }
}
