package app.core

/**
 * A show waiting in an ad cache for a loaded ad: [loader] holds the pending show (its status and
 * the pool it waits on), and [listener] is told when an ad is ready for it.
 */
class ScheduledExecutorService9(
    @JvmField val loader: ImpressionDurationTracker,
    @JvmField val listener: Listener
) {
    /** Told that [ad] was stored for the waiting show. */
    fun interface Listener {
        fun onAdReady(ad: LoadableAd)
    }
}
