/*
 * Starts an AppLovin ad load for one configured placement. For each ad type it picks either the
 * MAX mediation path or the non-MAX SDK path, using a flag on the platform creator registered
 * under 50027. A missing placement id, a missing activity when MAX is on, or an unsupported type
 * is reported through listenerDelegate.onAdFailedToLoad before any load starts. Otherwise it
 * builds a holder that wraps this controller, begins its loadState (and loadMonitor for MAX
 * banner, interstitial and rewarded ads) and then calls the SDK load. Win and loss notifications
 * only log.
 */
package app.core

import com.lanbelor.ads.applovin.AppLovinAdPlatformCreator
import android.content.Context
import android.text.TextUtils
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.lanbelor.ads.AmberAdSdk
import java.util.ArrayList

/**
 * AppLovin Ad Controler
 */
class AppLovinAdController(adManager: AdLoader3, adConfig: AdConfigBuilder) :
    AdController(adManager, adConfig), NeighborAware {

    /**
     * Kept in insertion order, and duplicates are not filtered.
     */
    private val adListeners = ArrayList<BiddingSuccessDispatcher>()

    override fun addAdListener(listener: BiddingSuccessDispatcher) {
        adListeners.add(listener)
    }

    /**
     * Resolves a bid factor in three steps and only logs it: first the placement's own entry, then
     * a per-type default key, then 0.9. Example: adTypeId 2 with neither a placement entry nor
     * "default_banner" logs 0.9. adTypeId 4 with no placement entry logs 1.0 from the else branch
     * and never falls to 0.9.
     */
    fun logDynamicBidFactor() {
        val placementId = mSdkPlacementId
        // The factors are refreshed before they are read, so the lookup below sees the refreshed
        // map.
        DynamicBidFactor.refreshFactors()

        // A null placement id is looked up as the empty-string key, and an entry that is not a
        // Double counts as missing.
        var d: Double? = DynamicBidFactor.bidFactors?.get(placementId.orEmpty()) as? Double
        if (d == null) {
            d = when (adTypeId) {
                1 -> DynamicBidFactor.bidFactors?.get("default_native") as? Double
                2 -> DynamicBidFactor.bidFactors?.get("default_banner") as? Double
                3 -> DynamicBidFactor.bidFactors?.get("default_inter") as? Double
                else -> 1.0
            }
            // This fallback also covers a null bidFactors map, because every lookup above then
            // yields null.
            if (d == null) {
                d = 0.9
            }
        }
        AdLog.debug("DynamicBidFactor ==> get factor $d for placement \"$placementId\"")
    }

    override fun notifyLoss() {
        AdLog.info("ApplovinControler -> notifyLoss", null)
    }

    override fun notifyWin() {
        AdLog.info("ApplovinControler -> notifyWin", null)
    }

    override fun notifyWinLoss(
        placement: String, racingPrice: Double, winnerPlacement: String, winnerPrice: Double
    ) {
        AdLog.info("ApplovinControler -> notifyWinLossPlacement", null)
    }

    override fun loadAd() {
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AdLog.error(
                AdTypeUtil.getTypeName(adTypeId) + " " +
                        AppUtils4.getAdPlatformName(adPlatformId) + " placementId is null."
            )
            listenerDelegate.onAdFailedToLoad(
                this, AdError2.createError(this, "placementId is null")
            )
            return
        }
        val controlCenter = AmberAdSdk.getInstance().getAdPlatformCreators()[50027]
        val enableMAX = (controlCenter as AppLovinAdPlatformCreator).maxEnabled
        // An activity is required only on the MAX path; the non-MAX paths continue without one.
        if (enableMAX && adManager.getActivity() == null) {
            listenerDelegate.onAdFailedToLoad(
                this, AdError2.createError(this, "activity is null")
            )
            return
        }
        // The branch uses adConfig.adTypeId. Going by the holders created, 1 to 4 lead to the
        // native, banner, interstitial and rewarded paths.
        val configTypeId = adConfig.adTypeId
        when (configTypeId) {
            1 -> {
                if (enableMAX) {
                    val nativeAd = AppLovinNativeAd2(this)
                    // The load state begins before the SDK call, so anything the load triggers
                    // comes after it.
                    nativeAd.loadState.begin(nativeAd)
                    // If the loader is null, nothing loads and no failure is reported.
                    val loader: MaxNativeAdLoader? = nativeAd.adLoader
                    loader?.loadAd()
                } else {
                    // Native ads are supported only through MAX.
                    listenerDelegate.onAdFailedToLoad(
                        this,
                        AdError2.createError(
                            this,
                            "Don't support Non MAX Native Ad:$configTypeId."
                        )
                    )
                }
            }
            2 -> {
                if (enableMAX) {
                    val bannerView = MAXUnifiedBannerView(this)
                    bannerView.loadState.begin(bannerView)
                    bannerView.loadMonitor.start(bannerView)
                    (bannerView.adView as MaxAdView).loadAd()
                } else {
                    val bannerHolder = AppLovinBannerAdHolder(this)
                    bannerHolder.loadState.begin(bannerHolder)
                    (bannerHolder.adView as AppLovinAdView).loadNextAd()
                }
            }
            3 -> {
                if (enableMAX) {
                    val adSet = adConfig.adConfig2
                    // The app-open variant is used only when adConfig2 exists and reports
                    // isAppOpen; a null adConfig2 falls back to a regular interstitial.
                    if (adSet != null && adSet.isAppOpen) {
                        val interstitial = MAXUnifiedInterstitialView(this)
                        val listener = IndexedAdListener(interstitial, 5)
                        val placementId = interstitial.placementId()
                        val context: Context = interstitial.context()
                        val ad = MaxAppOpenAd(placementId, context)
                        // The listener is attached and the ad stored on the holder before the load
                        // starts.
                        ad.setListener(listener)
                        interstitial.ad = ad
                        (interstitial.ownerController as AppLovinAdController).logDynamicBidFactor()
                        interstitial.loadState.begin(interstitial)
                        interstitial.loadMonitor.start(interstitial)
                        ad.loadAd()
                    } else {
                        val interstitial = MAXUnifiedInterstitialView(this)
                        interstitial.loadState.begin(interstitial)
                        interstitial.loadMonitor.start(interstitial)
                        (interstitial.ad as MaxInterstitialAd).loadAd()
                    }
                } else {
                    val unitHolder = UnitAdHolder(this)
                    unitHolder.loadState.begin(unitHolder)
                    // The non-MAX interstitial is requested from the AppLovin SDK ad service at
                    // interstitial size, and results go to the holder's loadListener.
                    AppLovinSdk.getInstance(unitHolder.context()).getAdService()
                        .loadNextAd(AppLovinAdSize.INTERSTITIAL, unitHolder.loadListener)
                }
            }
            4 -> {
                if (enableMAX) {
                    val rewarded = MAXUnifiedRewardedView(this)
                    // The activity comes from the owning controller's ad manager; on this MAX path
                    // the check above has already rejected a null activity.
                    val instance = MaxRewardedAd.getInstance(
                        rewarded.placementId(),
                        (rewarded.ownerController as BaseAdController).adManager.getActivity()
                    )
                    rewarded.ad = instance
                    // The listener is set before loadAd so that load results reach the holder.
                    instance.setListener(MaxRewardedAdListener(rewarded))
                    rewarded.loadState.begin(rewarded)
                    rewarded.loadMonitor.start(rewarded)
                    (rewarded.ad as MaxRewardedAd).loadAd()
                } else {
                    val placementHolder = PlacementAdHolder(this)
                    placementHolder.loadState.begin(placementHolder)
                    // The non-MAX rewarded ad is preloaded, and results go to the holder's
                    // preloadListener.
                    placementHolder.rewardedAd.preload(placementHolder.preloadListener)
                }
            }
            else -> listenerDelegate.onAdFailedToLoad(
                this, AdError2.createError(this, "Don't support AdTypeId:$configTypeId.")
            )
        }
    }
}
