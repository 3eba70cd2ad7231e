/*
 * Places a freshly loaded winning ad into the cache of one waiting request. Of all the listener
 * callbacks, only onWinnerAdLoaded acts. It flags the ad as the winner, then walks a snapshot of
 * the pending requests held by the cache. It gives the ad to the first request whose loader is
 * still Waiting and whose cache strategy matches the ad's; under SamePlacement the placement id
 * must match too. That request's cache stores the ad, its listener gets onAdReady, and the request
 * leaves the pending list.
 */
package app.core

import app.core.AdLog as AdLogger
import com.renrafen.lib.config.GlobalConfig

class AdCacheListener(
    val cache: AdLoader4
): AdLoadListener2<Ad?>, AdShowListener<Ad?>, AdErrorListener {

    override fun onAdLoaded(ad: Ad?) {
        val loadable = ad as LoadableAd?
    }

    override fun onAdShown(ad: Ad?) {
        val loadable = ad as LoadableAd?
    }

    override fun onAdClicked(ad: Ad?) {
        val loadable = ad as LoadableAd?
    }

    /**
     * A null ad fails the cast below, and the ad must also be a BaseAd.
     */
    override fun onWinnerAdLoaded(ad: Ad?) {
        val loadedAd = ad as LoadableAd

        val pendingSet = cache.getCache().pending as ArrayList<ScheduledExecutorService9>
        if (GlobalConfig.getInstance().isDebug) {
            (loadedAd as AdOwnerInfo).let {
                AdLogger.debug("AdCacheCore onWinnerAdLoaded ad=> " + it.pid + " and step => " + it.step() + " ", null)
            }
        }
        (loadedAd as BaseAd).winner = true
        // Iterating over a copy lets the matched request be removed from pendingSet without
        // disturbing the loop.
        for (request in pendingSet.toList()) {
            val loader = request.loader
            val listener = request.listener

            // Locking the loader makes the Waiting check and the hand-off one step for any code
            // that also locks it.
            val shouldHandled = synchronized(loader) {
                if (loader.status != LoadState.Waiting) {
                    return@synchronized false
                }
                // An ad with no cache policy counts as SameFormat.
                val winnerAdCacheStrategy =
                    (loadedAd as BaseAd).adConfig().cachePolicy?.strategy ?: CacheStrategy.SameFormat
                (loader.holder as AdLoader4).log("onWinnerAdLoaded # pid:${(loadedAd as BaseAd).pid},winnerAdCacheStrategy:$winnerAdCacheStrategy")
                // For example, a SamePlacement winner with pid "A" matches only a SamePlacement
                // loader whose placementId is "A", while a SameFormat loader takes any SameFormat
                // winner.
                if (winnerAdCacheStrategy != (loader.holder as AdLoader4).cacheStrategy) {
                    return@synchronized false
                } else if ((loader.holder as AdLoader4).cacheStrategy == CacheStrategy.SamePlacement) {
                    if ((loader.holder as AdLoader4).placementId != (loadedAd as BaseAd).pid) {
                        return@synchronized false
                    }
                }
                (loader.holder as AdLoader4).getCache()
                    .storeAd((loader.holder as AdLoader4).placementId, loadedAd as BaseAd)
                listener.onAdReady(loadedAd)
                true
            }
            if (shouldHandled) {
                pendingSet.remove(request)
                // Returning after the first match hands each winner to at most one request; if
                // none match, no cache stores it here.
                return
            }
        }
    }

    override fun onAdClosed(ad: Ad?) {
        val loadable = ad as LoadableAd?
    }

    override fun onAdFailed(error: AdError2?) {
    }
}
