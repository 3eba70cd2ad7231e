package app.core

import android.os.Handler
import android.os.Looper

/**
 * Watches the loads of platform ads: a load that gives no answer within [timeoutMillis] after
 * [onLoadStart] is failed with a timeout through the ad's load listener. [onLoadEnd] stops the
 * watch once the platform answered.
 */
class AdLoadMonitor(private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS) {

    private val handler = Handler(Looper.getMainLooper())

    private val pending = HashMap<AdController2, Runnable>()

    fun onLoadStart(ad: AdController2) {
        onLoadEnd(ad)
        val timeout = Runnable {
            synchronized(pending) { pending.remove(ad) }
            if (!ad.isLoaded()) {
                ad.loadListener.onAdFailedToLoad(ad, AdError2.create(ad, "load timeout"))
            }
        }
        synchronized(pending) { pending[ad] = timeout }
        handler.postDelayed(timeout, timeoutMillis)
    }

    fun onLoadEnd(ad: AdController2) {
        val timeout = synchronized(pending) { pending.remove(ad) } ?: return
        handler.removeCallbacks(timeout)
    }

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 30_000L
    }
}
