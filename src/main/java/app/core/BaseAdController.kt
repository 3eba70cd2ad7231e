/*
 * Base for ad load controllers that adds price-floor and analytics helpers. At construction it
 * picks the ad cache for the manager's ad format and reads the remote "lib_topon_dot_open" switch
 * once. The eCPM history average is read from shared preferences under a per-format key. It feeds
 * the analytics bundle's "exceptFloor" field and currentFloor. setFloorPrice writes a floor onto a
 * controller, using 0.0 when none is given.
 */
package app.core

import android.content.SharedPreferences
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.ControllerData
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.min

abstract class BaseAdController(
    adManager: AdLoader3,
    loadListener: MenuListener,
    interactionListener: ForwardingAdListener,
    val controllerData: ControllerData,
    controllers: List<AdController3>
) : AdLoadController(adManager, loadListener, interactionListener, controllers) {

    /**
     * One cache per ad format, shared with anything else that looks up the same format.
     */
    val cache: AdCache2

    val topOnDotOpen: Boolean

    init {
        cache = AdCacheRegistry.forFormat(adManager.adFormat)

        AppConfig.ensureInitialized()
        // The flag is fixed at construction. Later remote config changes do not reach an existing
        // controller.
        val logicConfig: ConfigValue = AppConfig.remoteConfig().getValue("lib_topon_dot_open")
        // Only a remotely delivered value (source 2) overrides the default
        topOnDotOpen = if (logicConfig.source == 2) logicConfig.asBoolean() else true
    }

    fun getEcpmHistoryAverage(): Double? {
        val adFormat: Int = adManager.adFormat
        val sp: SharedPreferences =
            GlobalConfig.getInstance().getGlobalContext().getSharedPreferences("preference_lib_ad_ecpm", 0)
        val key: String
        // Formats not listed, such as 6 or 7, share the generic "ecpm_history" key.
        key = when (adFormat) {
            1 -> "ecpm_history_native"
            2 -> "ecpm_history_banner"
            3 -> "ecpm_history_interstitial"
            4 -> "ecpm_history_reward"
            5 -> "ecpm_history_multi"
            8 -> "ecpm_history_float"
            else -> "ecpm_history"
        }
        // The default "[]" makes a missing key parse as an empty history, so the result is null.
        val ecpmHistoryStr: String? = sp.getString(key, "[]")
        if (AmberAdSdk.getInstance().isTestAd) {
            AdLog.log("PriceHike - getECPMHistory $ecpmHistoryStr", null)
        }

        // 解析ecpm历史记录
        val ecpmHistory: MutableList<Double> = mutableListOf()
        // A parse failure stops the loop silently. Entries read before the failing one are kept,
        // so a bad third record still leaves two values to average.
        try {
            val jsonArray = JSONArray(ecpmHistoryStr)
            for (i in 0 until jsonArray.length()) {
                val item: JSONObject = jsonArray.getJSONObject(i)
                ecpmHistory.add(item.getDouble("ecpm"))
            }
        } catch (_: Exception) { }


        var ecpmHistoryAverage: Double? = null
        // Worked example: [2.0, 4.0, 9.0, 1.0] uses the first three entries, giving 15.0 / 3 =
        // 5.0. A single entry returns itself, and an empty list returns null.
        if (!ecpmHistory.isEmpty()) {
            if (ecpmHistory.size == 1) {
                ecpmHistoryAverage = ecpmHistory[0]
            } else {
                val recentRecords = ecpmHistory.subList(0, min(3, ecpmHistory.size))
                val sum: Double = recentRecords.sumOf { it }
                ecpmHistoryAverage = sum / recentRecords.size
            }
        }
        return ecpmHistoryAverage
    }

    /**
     * Takes a same-placement ad for this unit out of the cache and puts it back.
     *
     * @return the cached ad, or null if there is none
     */
    fun getCachedAd(): AdController2? {
        val cacheStrategy = CacheStrategy.SamePlacement
        // The ad is removed and then put straight back. The cache keeps it, and the caller gets
        // the same object.
        var ret = cache.getAdAndRemove(
            controllerData.getUnitId(),
            cacheStrategy, true)

        ret?.let {
            // 缓存广告处理
            cache.putAd(it)

            if (AmberAdSdk.getInstance().isTestAd) {
                AdLog.log("PriceHike - Found cached ad with ECPM: ${it.ecpm()}", null)
            }
        }
        return ret
    }

    fun buildAnalyticsBundle(rl: Ad?): Bundle {
        val bundle = Bundle()
        // A null ad gives an empty bundle. An ad that is not an AdController2 gets only platform,
        // placement_id and scene.
        if (rl != null) {
            AnalyticsEvent.putNonEmptyString(bundle, "platform", rl.getPlatform().toString())
            AnalyticsEvent.putNonEmptyString(bundle, "placement_id", rl.getPlacementId())
            AnalyticsEvent.putNonEmptyString(bundle, "scene", adLoader.adRequest.sceneName())
            if (rl is AdController2) {
                val n = rl.config
                AnalyticsEvent.putNonEmptyString(bundle, "conf_id", n.confId)
                AnalyticsEvent.putNonEmptyString(bundle, "ad_type", n.adType.toString())
                AnalyticsEvent.putNonEmptyString(bundle, "unit_id", rl.unitId())
                AnalyticsEvent.putNonEmptyString(bundle, "load_method", n.loadMethod)
                AnalyticsEvent.putNonEmptyString(bundle, "ad_step", rl.step().toString())
                AnalyticsEvent.putNonEmptyString(bundle, "ecpm", rl.ecpm().toString())
                val ecpmAvg = getEcpmHistoryAverage()
                // The history average is recomputed from shared preferences on every call and is
                // passed as null when there is no history.
                AnalyticsEvent.putNonEmptyString(bundle, "exceptFloor", ecpmAvg?.toString())
            }
        }
        return bundle
    }

    companion object {
        /**
         * 设置广告控制器的floor price
         * @param controller 广告控制器
         * @param floorPrice floor price
         */
        @JvmStatic
        fun setFloorPrice(
            controller: AdController3,
            floorPrice: Double?
        ) {
            // A null floor resets the controller's floor to 0.0. The controller must be an AdSlot,
            // or the cast throws ClassCastException.
            if (floorPrice != null) {
                if (AmberAdSdk.getInstance().isTestAd) {
                    AdLog.log("PriceHike - Setting floor price for controller ${controller.hashCode()}: $floorPrice", null)
                }
                (controller as AdSlot).floorPrice = floorPrice
            } else {
                (controller as AdSlot).floorPrice = 0.0
            }
        }
    }

    /** Whether the group's requests are reported (the remote "lib_topon_dot_open" switch). */
    val trackingEnabled: Boolean
        get() = topOnDotOpen

    /** The same switch, under the name the load relay reads it by. */
    val debugEnabled: Boolean
        get() = topOnDotOpen

    /** The floor the group's requests start from: the average of the stored eCPMs, null when there is none. */
    fun currentFloor(): Double? = getEcpmHistoryAverage()

    /** The config id the group's first bid is stored under. */
    val bidConfigId: String?
        get() = controllerData.configId
}
