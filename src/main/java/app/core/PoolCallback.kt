package app.core

/**
 * Hears how a pool's request ends (kind 16): a loaded ad is kept in the [pool]'s cache, a failure
 * is logged.
 */
class PoolCallback(private val pool: AdLoader4, private val kind: Int) {

    fun onAdLoaded(ad: Any?) {
        if (ad == null) return
        pool.getCache().storeAd(pool.placementId, ad)
        pool.log("pool request loaded $ad")
    }

    fun onAdFailed(error: Any?) {
        pool.log("pool request failed $error")
    }
}
