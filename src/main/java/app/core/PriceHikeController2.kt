/*
 * Loads an ad at a raised floor price unless a cached ad already beats the historical average
 * eCPM. The constructor reads a hike factor from remote config. onLoad compares the cached ad with
 * the average. If the cached ad does not win, it sets the first controller's floor to the average
 * times the factor and loads it. When nothing is cached, it also loads a second controller with no
 * floor as a fallback. Each load resets both request counters.
 */
package app.core

import android.text.TextUtils
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.ad.adapter.pricehike.bean.PriceHikeFactor
import com.lanbelor.ads.data.ControllerData
import java.util.concurrent.atomic.AtomicInteger

class PriceHikeController2(adManager: AdLoader3, loadListener: LoadListener, interactionListener: ForwardingAdListener, controllerData: ControllerData, private val controllers3: List<*>) : BaseAdController(adManager, loadListener, interactionListener, controllerData, controllers3 as List<AdController>) {
    private val timeoutCallback: NewsItemHandler = NewsItemHandler(this, 22)
    private val pendingRequests = AtomicInteger(0)
    private val completedRequests = AtomicInteger(0)
    /**
     * This default is used when the config value is missing or its open field is empty.
     */
    private var priceHikeFactor = 0.8
    
    init {
        // 从配置中获取提价系数
        AppConfig.ensureInitialized()
        val json = AppConfig.remoteConfig()
            .getValue("lib_price_hike_factors_new")
            .asString()
        val factor = JsonMapper()
            .fromJson(PriceHikeFactor::class.java, json) as PriceHikeFactor?
        
        val openFactor = factor?.open ?: ""
        if (!TextUtils.isEmpty(openFactor)) {
            priceHikeFactor = openFactor.toDouble()
        }
    }
    override fun onLoad() {
        pendingRequests.set(0)
        completedRequests.set(0)
        //获取缓存广告对象
        val cc = getCachedAd()
        //获取基准ECPM
        val ecpmHistoryAverage = getEcpmHistoryAverage()
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.debug("PriceHike - Single controller: cached ad ECPM: ${cc?.ecpm()}, except floor: $ecpmHistoryAverage", null)
        }
        // The cached ad wins only if its eCPM is strictly above the average; with no average or no
        // cached ad, the code goes on to request.
        if (ecpmHistoryAverage != null && cc != null
            && cc.ecpm() > ecpmHistoryAverage) {
            AdLog.debug("PriceHike - Using cached ad with ECPM: ${cc.ecpm()}", null)
            return
        }
        
        // 计算提价后的底价
        val priceHikePrice = if (ecpmHistoryAverage != null) ecpmHistoryAverage * priceHikeFactor else null
        
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.debug("PriceHike - Requesting new ad with floor price: ${priceHikePrice}", null)
        }
        // 请求新广告
        val adController: AdController3 = controllers3[0] as AdController3
        setFloorPrice(adController, priceHikePrice)
        (controllers3[0] as AdController3).loadAd()
        if (trackingEnabled) {
            val eventId = (controllers3[0] as AdController3).requestInfo()
            AnalyticsEvent.logEvent(buildAnalyticsBundle(eventId),
                "lib_ad_request_topon")
        }
        // The fallback request needs all three: no cached ad, a known average and at least two
        // controllers.
        if (cc == null && ecpmHistoryAverage != null && controllers3.size > 1) {
            if (AmberAdSdk.getInstance().isTestAd) {
                AdLog.debug("PriceHike - request no floor ad（兜底广告请求）.", null)
            }
            (controllers3[1] as AdController3).loadAd()
            if (trackingEnabled) {
                val eventId = (controllers3[1] as AdController3).requestInfo()
                AnalyticsEvent.logEvent(
                    buildAnalyticsBundle(eventId),
                    "lib_ad_request_topon"
                )
            }
        }
    }

    override fun createListener(): MenuListener {
        return DelegatingHolder2(timeoutCallback)
    }
}
