/*
 * Loads ads from several controllers, setting floor prices derived from the average historical
 * eCPM. The constructor builds the price factors, taking them from the remote value
 * "lib_price_hike_factors_new" when it lists enough numbers. It marks the last controller as the
 * one with no floor. Each loadAds call resets its counters and stops early when the cached ad
 * already beats the average. Otherwise it starts the floored controller just before the last and
 * the no-floor controller together. Controller events reach the controller through the relay
 * passed out by createCallback, and outcomes reach the listeners through adListener.
 */
package app.core

import app.core.RelayLoadListener as CallbackAdapter
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 适用于ecpm拉高情况。
 *
 * 配置因子参数定义 `return inApp (String)`
 * N:
 *  1 -> 0.8*exceptECPM
 *  2 -> 0.6*exceptECPM, exceptECPM
 * N > 2 -> 0.6*exceptECPM, exceptECPM, (1+(i-1)*0.2)*exceptECPM (i = 2..N-2)
 */
class PriceHikeController(
    adManager: AdLoader3,
    loadListener: LoadListener,
    interactionListener: ForwardingAdListener,
    controllerData: ControllerData,
    controllers: List<AdController3>
) : BaseAdController(adManager, loadListener, interactionListener, controllerData, controllers) {
    /**
     * Order matters: an index here is also an index into priceFactors, and the last index is the
     * no-floor one when there are several.
     */
    val controllers = controllers
    val controllerListener: AdEventRelay = AdEventRelay(this)
    /**
     * For N > 1 controllers the defaults hold at least N-1 factors, and the remote list supplies
     * exactly N-1; a single controller holds just 0.8.
     */
    val priceFactors = ArrayList<Double>()

    /**
     * 表示无底价的广告index
     */
    var noFloorIndex = -1

    /**
     * Both are reset at the start of every loadAds call.
     */
    val requestInFlight = AtomicBoolean(false)

    val requestCounter = AtomicInteger(0)

    init {
        AppConfig.ensureLoaded()
        val remoteFactorsStr =
            AppConfig.remoteConfig().getValue("lib_price_hike_factors_new").asString()
        // A null parse result becomes an empty string, which falls back to the built-in factors.
        val priceHikeFactor = JsonParser().fromJson(PriceHikeFactor::class.java, remoteFactorsStr) as PriceHikeFactor?
        val factorStr = priceHikeFactor?.inApp ?: ""
        val controllerCount = controllers.size
        if (controllerCount == 1) {
            priceFactors.add(0.8)
            noFloorIndex = 0
        } else {
            val tempPriceFactors = ArrayList<Double>()
            tempPriceFactors.add(0.6)
            tempPriceFactors.add(1.0)
            // With 5 controllers the defaults become 0.6, 1.0, 1.2 (i=2) and 1.4 (i=3).
            for (i in 2 until (controllerCount - 1)) {
                tempPriceFactors.add(1.0 + 0.2 * (i - 1))
            }
            val factorParts = factorStr.split(",")
            if (factorStr.isEmpty() || factorParts.size < controllerCount - 1) {
                priceFactors.addAll(tempPriceFactors)
            } else {
                val parsedFactors = ArrayList<Double>(factorParts.size)
                for (priceFactor in factorParts) {
                    parsedFactors.add(priceFactor.trim().toDouble())
                }

                for (i in 0 until (controllerCount - 1)) {
                    this.priceFactors.add(parsedFactors[i])
                }
            }
            // The last controller is always the one requested without a floor.
            noFloorIndex = controllerCount - 1
        }

        // The setup details are logged only in test-ad mode.
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.log(
                "PriceHike - Init with remoteFactorsStr:${remoteFactorsStr}, priceFactors:${priceFactors}, noFloorIndex:${noFloorIndex}, except floor: ${getEcpmHistoryAverage()}, controllers: ${controllers.size}", null
            )
        }
    }


    override fun loadAds() {
        requestInFlight.set(false)
        requestCounter.set(0)
        val cachedAd = getCachedAd()
        val exceptFloor = getEcpmHistoryAverage()
        // The round is skipped only when there is both an average and a cached ad, and the ad's
        // eCPM is strictly above the average.
        if (exceptFloor != null && cachedAd != null && cachedAd.ecpm() > exceptFloor) {
            AdLog.log(
                "PriceHike - request return, because already has cache ad cachedAd.ecpm ${cachedAd.ecpm()}, exceptFloor ${getEcpmHistoryAverage()}",
                null
            )
            return
        }
        if (controllers.size == 1) {
            //only request no floor adController
            requestNoFloor(0)
        } else {
            // With 3 controllers, controller 1 is loaded with floor average × priceFactors[1] and
            // controller 2 is loaded with no floor.
            requestWithFloor(noFloorIndex - 1)
            requestNoFloor(noFloorIndex)
        }
    }

    override fun createCallback(): MenuListener {
        return CallbackAdapter(controllerListener)
    }

    /**
     * 没有底价约束的请求列表，并行加载
     * */
    fun requestNoFloor(adControllerIndex: Int) {
        // Indexes out of range are ignored, with no load and no event.
        if (adControllerIndex < 0 || adControllerIndex >= controllers.size) {
            return
        }
        // A null floor clears any floor left over from an earlier request.
        setFloorPrice(controllers[adControllerIndex], null)
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.log(
                "PriceHike - Parallel request no floor controller $adControllerIndex (no floor price)",
                null
            )
        }
        controllers[adControllerIndex].loadAd()
        // The request is logged as "lib_ad_request_topon" only when topOnDotOpen is set.
        if (topOnDotOpen) {
            AdEventTools.logEvent(
                buildAnalyticsBundle(controllers[adControllerIndex].requestInfo()),
                "lib_ad_request_topon"
            )
        }

    }


    /**
     * 带有底价约束的请求列表，串行加载。
     * */
    fun requestWithFloor(adControllerIndex: Int) {
        // Indexes at or beyond noFloorIndex do nothing, as does a missing average.
        if (adControllerIndex < noFloorIndex) {
            val exceptFloor = getEcpmHistoryAverage()
            if (exceptFloor == null) {
                AdLog.log(
                    "PriceHike - Serial request return because no exceptFloor. exceptFloor is null",
                    null
                )
                return
            }
            val adIndex = adControllerIndex
            val factor = priceFactors[adIndex]
            // The floor is the average times the factor; an average of 8.0 with factor 0.6 gives a
            // floor of 4.8.
            val floor = getEcpmHistoryAverage()?.toDouble()?.times(factor)
            setFloorPrice(controllers[adIndex], floor)
            if (AmberAdSdk.getInstance().isTestAd) {
                AdLog.log(
                    "PriceHike - Serial request controller $adIndex with floor price: $floor (factor: $factor)",
                    null
                )
            }
            controllers[adControllerIndex].loadAd()
            if (topOnDotOpen) {
                AdEventTools.logEvent(
                    buildAnalyticsBundle(controllers[adControllerIndex].requestInfo()),
                    "lib_ad_request_topon"
                )
            }
        }
    }

    /** The source of each controller's ads, in the order of controllers. */
    val adSources: List<AdSource> = controllers.map { AdSourceResolver.forController(it) }

    /**
     * Where the round's outcome goes: its first load and its failure (once every controller has
     * failed) to the request's listener, its impression to the show listener.
     */
    val adListener: AdListener = object : AdListener {
        override fun onAdLoaded(ad: Ad) = requestListener.onAdLoaded(ad)

        override fun onAdShown(ad: Ad) = showListener.onAdShown(ad)

        override fun onAdFailed(ad: Ad, adError: AdError2) = requestListener.onAdLoadFailed(ad, adError)
    }
}
