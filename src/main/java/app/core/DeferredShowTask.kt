package app.core

import android.app.Activity

/**
 * A show asked of [pool] before it had a ready ad: when run, it takes the pool's next cached ad
 * and shows it in [activity], or tells [callback] that none is there.
 */
class DeferredShowTask(
    @JvmField val pool: AdLoader4,
    @JvmField val activity: Activity?,
    @JvmField val message: String?,
    @JvmField val callback: MenuCallback
) : Runnable {
    override fun run() {
        val placementId = pool.placementId ?: return
        val ad = pool.getCache().getAdAndRemove(placementId, pool.cacheStrategy as CacheStrategy, false)
        pool.showAd(activity, message, ad, callback)
    }
}
