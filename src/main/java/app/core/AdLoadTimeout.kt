package app.core

import android.os.Handler
import android.os.Looper

/**
 * Fails a platform ad's load that gave no answer within [TIMEOUT_MILLIS] of [start]: the ad is
 * then failed through its load listener, once.
 */
object AdLoadTimeout {
    private const val TIMEOUT_MILLIS = 30_000L

    private val handler = Handler(Looper.getMainLooper())

    fun start(ad: AdController2) {
        handler.postDelayed({
            if (!ad.loaded && !ad.loadHandled) {
                ad.loadHandled = true
                ad.loadListener.onAdFailedToLoad(ad, AdError2.create(ad, "load timeout"))
            }
        }, TIMEOUT_MILLIS)
    }
}

/** The load watch of this ad, as the platform loaders start it. */
val AdController2.loadMonitor: AdLoadTimeout
    get() = AdLoadTimeout
