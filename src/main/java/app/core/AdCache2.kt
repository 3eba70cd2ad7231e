package app.core

import com.renrafen.lib.config.GlobalConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.core.AdListFilter as Bus

class AdCache2 {
    /**
     * Must be assigned before any method runs; every lookup reads from and removes from this list.
     */
    lateinit var ads: CopyOnWriteArrayList<AdController2>

    @JvmField
    var pendingAds: ArrayList<AdController2>? = null

    /** The shows waiting for an ad of this cache, in the order they asked. */
    @JvmField
    val pending: ArrayList<Any?> = ArrayList()

    companion object {
        @Volatile
        @JvmField
        var cacheByKey = ConcurrentHashMap<Any, Any>()

        /**
         * Weight is score per owner. For example, score 6 with 3 owners gives 2.0. This throws
         * when the slot has no owner list.
         */
        @JvmStatic
        fun calcWeight(ad: AdController2): Float =
            ad.score() * 1f / ((AdController2.slot(ad) as AdSlot).owners?.size ?: throw RuntimeException("Can not get OwnerControllers."))

        @JvmStatic
        fun log(msg: String) {
            AdLog.log("AdCacheCore => $msg", null)
        }
    }

    @Synchronized
    fun putAd(ad: AdController2) {
        sortAds()
        ads.add(ad)
        log("putAd # $ad")
        if(GlobalConfig.getInstance().isDebug){
            log("putAd # ad isAdLoad: ${(ad as LoadableAd).isLoaded()}")
        }
    }

    @Synchronized
    fun getAdAndRemove(placementId: String, cacheStrategy: CacheStrategy, loadAll: Boolean): AdController2? {
        sortAds()

        val cacheAds = filterAds(placementId, cacheStrategy, loadAll)

        val bestAd = findBestAd(cacheAds)

        log("getAdAndRemove # placementId:$placementId,${bestAd}")
        if(GlobalConfig.getInstance().isDebug){
            log("getAdAndRemove # ad isAdLoad: ${(bestAd as LoadableAd?)?.isLoaded() }")
        }

        return bestAd
    }

    /** Keeps [ad], loaded for [placementId], in the cache. */
    fun storeAd(placementId: String?, ad: Any) {
        putAd(ad as AdController2)
    }

    @Synchronized
    fun removeWinnerAd(placementId: String, ad: AdController2) {
        sortAds()
        ads.remove(ad)
        log("getWinnerAdAndRemove-2 # placementId:$placementId,ad:$ad")
    }

    fun sortAds() {
        Bus.sort(ads, AdapterBindings(this))
    }

    fun filterAds(
        placementId: String,
        cacheStrategy: CacheStrategy,
        loadAll: Boolean
    ): List<AdController2> {

        // loadAll skips the strategy match, and ads without a strategy config count as SameFormat.
        val formatAds = // 缓存策略相同的广告
            if (!loadAll) {
                ads.filter {
                    (it.config().strategyConfig?.cacheStrategy ?: CacheStrategy.SameFormat) == cacheStrategy
                }
            } else {
                ads
            }

        // 高速缓存策略相同广告位
        return if (cacheStrategy == CacheStrategy.SamePlacement) {
            // Placement narrowing still applies when loadAll is set.
            formatAds.filter {
                placementId == it.placementId
            }
        } else formatAds
    }

    fun findBestAd(ads: List<AdController2>): AdController2? {
        log("findBestAd====>wait for sort cacheAds: $ads")

        // A price above zero marks an ad as paid. The best paid ad still has to match or beat the
        // lowest-weight unpaid ad.
        val (paidAds, unpaidAds) = ads.partition { it.price() > 0.0 }

        // Paid ads are ranked by the highest price, the others by the lowest weight
        val bestPaid = paidAds.maxByOrNull { it.price() }
        val bestUnpaid = unpaidAds.minByOrNull { calcWeight(it) }

        val newCore = if (bestPaid == null) {
            bestUnpaid
        } else if (bestUnpaid != null) {
            // On equal weight the paid ad is chosen.
            val finalBest = if (calcWeight(bestPaid) <= calcWeight(bestUnpaid)) listOf(bestPaid) else listOf(bestUnpaid)
            log("findBestAd=====>last sorted best Ad: $finalBest")
            finalBest.firstOrNull()
        } else {
            bestPaid
        }

        // The chosen ad leaves the cache here, so each lookup takes its ad out of the list.
        return newCore?.let {
            this.ads.remove(it)
            it
        }
    }

    /** The cached ads [placementId] may take under [cacheStrategy] (every ad with [loadAll]). */
    fun getAds(placementId: String?, cacheStrategy: CacheStrategy, loadAll: Boolean): List<AdController2> =
        filterAds(placementId.orEmpty(), cacheStrategy, loadAll)

    /** Drops the ads that can no longer show (released or never loaded). */
    @Synchronized
    fun removeExpiredAds() {
        ads.removeAll { !it.isValid }
    }

    /** The same pruning, under the name the pool loader uses. */
    fun cleanUp() = removeExpiredAds()

    /** The best of [candidates] (see [findBestAd]), taken out of the cache; null when there is none. */
    fun pickWinner(candidates: List<Any?>): AdController2? = findBestAd(candidates.filterIsInstance<AdController2>())
}
