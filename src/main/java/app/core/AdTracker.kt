/*
 * Records ad analytics events for one ad slot. The constructor fills a single Bundle with slot
 * fields once. Each tracking call then adds its own keys to that same Bundle and sends it through
 * AdEventTools. onLoadStarted, trackRequest, onRequest and onFilled stamp the load and fill times
 * that trackImpression turns into durations, so they must run before the impression for those
 * values to mean anything. Click and impression counts are kept per lifetime and per day in
 * private SharedPreferences. putRequestParams adds bid or chain values and turns on the extra bid
 * events, while the companion sends a separate value event built from a fresh Bundle.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

/**
 * 广告埋点工具类
 */
class AdTracker(private val context: Context, private val slot: AbstractAd) {
    /**
     * Shared by every event this instance sends. Keys written by one call stay in it and go out
     * with every later event, such as req_fill_time after an impression or bid_value from
     * putRequestParams.
     */
    private val params = Bundle()

    init {
        // Request id joined with the step, e.g. id "r1" at step 2 gives "r1_2".
        params.putString("unique_id", slot.request().id + "_" + slot.step())
        params.putString("app_id", slot.appId)
        params.putString("placement_id", slot.placementId)
        params.putString("unit_id", slot.unitId())
        params.putString("ad_type", slot.adType.toString())
        params.putString("platform_id", slot.platformId().toString())
        params.putString("load_method", slot.loadMethod.label)
        params.putInt("step", slot.step())
        params.putString("sdk_version_code", SdkVersionHolder.instance.versionCode()) // 广告SDK版本号
    }

    /**
     * Counts every call, unlike trackImpression, which reports only once per tracker.
     */
    fun trackClick(ad: Ad) {
        val netType = run { AppUtils4.getNetworkType(context) }
        params.putString("net", netType)
        val prefs = context.getSharedPreferences("preference_lib_ad_track", Context.MODE_PRIVATE)
        // Lifetime count is read, increased by one and written back with apply, e.g. a stored 4
        // gives life_count 5.
        var lifeCount = prefs.getLong("ad_click_count_4_in_life", 0L)
        lifeCount += 1L
        prefs.edit().putLong("ad_click_count_4_in_life", lifeCount).apply()
        params.putLong("life_count", lifeCount) // 生命周期点击次数
        // The day entry is stored as "millis,count". An empty entry becomes "now,1" and yields 1.
        // A same-day entry "T,3" becomes "now,4" and yields 4. An entry from another day restarts
        // at "now,1".
        val dayCount = "ad_click_count_current_day"
            .let { key ->
                val dayPrefs = context.getSharedPreferences("preference_lib_ad_track", Context.MODE_PRIVATE)
                val value = dayPrefs.getString(key, "")
                if (TextUtils.isEmpty(value)) {
                    dayPrefs.edit().putString(key, System.currentTimeMillis().toString() + ",1").apply()
                    1L
                } else {
                    // A stored value needs both parts as numeric text, otherwise the index or
                    // toLong throws.
                    val split = value!!.split(",")
                    val saveTime = split[0].toLong()
                    val currentTime = System.currentTimeMillis()
                    if (ManifestUtils.isSameDay(saveTime, currentTime)) {
                        var clickCount = split[1].toLong()
                        clickCount += 1L
                        dayPrefs.edit().putString(
                            key,
                            currentTime.toString() + "," + (clickCount),
                        ).apply()
                        clickCount
                    } else {
                        dayPrefs.edit().putString(key, currentTime.toString() + ",1").apply()
                        1L
                    }
                }
            }
        params.putLong("day_count", dayCount) // 当日点击次数
        logEvent("bi_ad_click")
        // clicked only becomes true in putRequestParams, so this bid event follows only after
        // request params were put.
        if (clicked) {
            logEvent("bi_ad_bid_click")
        }
    }

    @Volatile // 避免重复回调的情况
    private var loadStarted = false

    @Volatile
    private var filled = false

    @Volatile
    private var impressed = false

    /**
     * Set by putRequestParams and read by trackClick and trackImpression, and not marked volatile
     * like the three flags above.
     */
    private var clicked = false

    /**
     * Each of these times stays 0 until its method has run.
     */
    private var loadStartTime = 0L
    private var fillTime = 0L
    private var impressionTime = 0L

    fun trackImpression(ad: Ad) {
        // Only the first impression is reported, and later calls return here.
        if (impressed) return else impressed = true
        impressionTime = System.currentTimeMillis()
        val netType = run { AppUtils4.getNetworkType(context) }
        params.putString("net", netType)
        val prefs = context.getSharedPreferences("preference_lib_ad_track", Context.MODE_PRIVATE)
        var lifeCount = prefs.getLong("ad_impression_count_4_in_life", 0L)
        lifeCount += 1L
        prefs.edit().putLong("ad_impression_count_4_in_life", lifeCount).apply()
        params.putLong("life_count", lifeCount) // 生命周期曝光次数
        val dayCount = "ad_impression_count_current_day"
            .let { key ->
                val dayPrefs = context.getSharedPreferences("preference_lib_ad_track", Context.MODE_PRIVATE)
                val value = dayPrefs.getString(key, "")
                if (TextUtils.isEmpty(value)) {
                    dayPrefs.edit().putString(key, System.currentTimeMillis().toString() + ",1").apply()
                    1L
                } else {
                    // 将字符串分割成子字符串
                    val split = value!!.split(",")
                    val saveTime = split[0].toLong()
                    val currentTime = System.currentTimeMillis()
                    if (ManifestUtils.isSameDay(saveTime, currentTime)) {
                        var clickCount = split[1].toLong()
                        clickCount += 1L
                        dayPrefs.edit().putString(
                            key,
                            currentTime.toString() + "," + (clickCount),
                        ).apply()
                        clickCount
                    } else {
                        dayPrefs.edit().putString(key, currentTime.toString() + ",1").apply()
                        1L
                    }
                }
            }
        params.putLong("day_count", dayCount) // 当日曝光次数
        // Example: load at 1000 ms, fill at 1300 and impression at 2000 give 300 and 700.
        params.putLong("req_fill_time", fillTime - loadStartTime) // 请求切填充的时间差
        params.putLong("fill_imp_time", impressionTime - fillTime) // 填充切曝光的时间差

        logEvent("bi_ad_impression")
        if (clicked) {
            logEvent("bi_ad_bid_imp")
        }
    }

    fun putRequestParams(requestChainId: String?, ecpmHigher: String?, ecpmLower: String?) {
        clicked = true
        val platform = slot.platformId()
        // True for any listed platform other than 50001, or for 50044. For example, 50025 takes
        // the bid branch, while 50001 falls to the else branch.
        if ((platform != 50001 &&
                listOf(50001, 50025, 50027, 50035, 50036, 50030, 50043, 50041).contains(platform)) ||
            slot.platformId() == 50044
        ) {
            val controller = AbstractAd.controllerOf(slot) as AbstractAdController
            // The controller's ecpm is divided by 1000, e.g. 2500.0 is sent as 2.5.
            params.putDouble("bid_value", (controller.ecpm() / 1000))
        } else {
            params.putString("req_chain_id", requestChainId ?: "")
            // Empty or null bounds are sent as "highest" and "lowest".
            params.putString("value_higher", if (TextUtils.isEmpty(ecpmHigher)) "highest" else ecpmHigher)
            params.putString("value_lower", if (TextUtils.isEmpty(ecpmLower)) "lowest" else ecpmLower)
        }
    }

    fun onLoadStarted(ad: Ad) {
        // Only the first start sets the time, and trackRequest and onRequest lead here as well.
        if (loadStarted) return else loadStarted = true
        loadStartTime = System.currentTimeMillis()
    }

    /** A request of the ad started, as the platform ads report it: the load start is recorded. */
    fun trackRequest(ad: Ad) = onLoadStarted(ad)

    fun onRequest(ad: Ad) = onLoadStarted(ad)

    fun onFilled(ad: Ad) {
        // Only the first fill sets the time.
        if (filled) return else filled = true
        fillTime = System.currentTimeMillis()
    }

    fun logEvent(event: String?) {
        AdEventTools.sendAdEventWithDefaults(event, params)
    }

    /** Reports the value of [ad]'s impression once it has lasted: the event of [logImpressionValue]. */
    fun report(ad: AbstractAd) = logImpressionValue(ad)

    companion object {
        // Builds its own Bundle, so it carries no click, impression or request keys from any
        // tracker instance. placement_id and ad_unit_id both carry the placement id.
        fun logImpressionValue(req: AbstractAd) {
            val params = Bundle()
            params.putString("unique_id", req.request().id + "_" + req.step())
            params.putString("app_id", req.appId)
            val unitId = req.placementId
            params.putString("placement_id", unitId)
            params.putString("ad_unit_id", unitId)
            params.putString("unit_id", req.unitId())
            params.putString("ad_type", req.adType.toString())
            params.putString("platform_id", req.platformId().toString())
            params.putString("load_method", req.loadMethod.label)
            params.putDouble("real_ecpm", req.realEcpm())
            params.putDouble("ecpm", req.ecpm())
            params.putInt("step", req.step())
            params.putString("sdk_version_code", SdkVersionHolder.instance.versionCode())
            AdEventTools.sendAdEventWithDefaults("lib_ad_value_imp", params)
        }
    }
}
