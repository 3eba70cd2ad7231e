/*
 * Collects the outcome and timing of one ad configuration load and reports it to event sinks.
 * Construction records the start time, the network type and the stored first-send flag. The caller
 * then sets loadTime and success and calls reportLoadResult. That call sends a string map as
 * ad_config_load_time to AdEventTools and AppsFlyerSdk, then a Bundle as lib_ad_config_result.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import com.renrafen.lib.statistical.Utils
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.data.ConfigureData

//广告加载结果统计
class AdLoadStatistics(private val context: Context) {
    /**
     * This uses elapsed realtime, so wall-clock changes don't skew totalTime; a start of 1000 with
     * a report at 4500 gives 3500.
     */
    val startTime: Long = SystemClock.elapsedRealtime()
    var loadTime: Long = 0
    private val network: String?
    private val firstSend: Boolean

    var success = false

    init {
        network = AppUtils4.getNetworkType(context)
        // The flag defaults to true and is cleared at construction, not after a report, so only
        // the first instance built sees true.
        firstSend = AdPrefs.prefs(context)
            .getBoolean("ad_config_statistical_need_send", true)

        if (firstSend) {
            AdPrefs.editor(context)
                .putBoolean("ad_config_statistical_need_send", false).apply()
        }
    }

    /**
     * 上报广告配置加载结果统计
     *
     * @param parseSuccess 解析是否成功
     * @param requestData 广告请求数据，可为空
     * @param reason 失败原因
     */
    fun reportLoadResult(
        parseSuccess: Boolean,
        requestData: AdRequestData?,
        reason: String?
    ) {
        val param = AppUtils3.buildAdAppParams(context)
        // The !! throws if the params builder returns null.
        param!!["isSuccess"] = success.toString()
        param["firstSend"] = firstSend.toString()

        if (success) {
            param["load_time"] = loadTime.toString()
            param["totalTime"] =
                (SystemClock.elapsedRealtime() - startTime).toString()
        } else {
            param["load_time"] = loadTime.toString()
            // A null reason is sent as an empty string.
            param["reason"] = reason ?: ""
        }


        val source = StatisticalEvents.eventController
        AdEventTools.sendAdEventWithDefaults(
            4,
            "ad_config_load_time",
            Utils.map2Bundle(param)
        )

        AppsFlyerSdk.instance.logEvent(context, "ad_config_load_time", param)


        // This is -1 when the request or configure data is missing.
        val doNotSellRegion =
            requestData?.getConfigure()?.getDoNotSellRegion() ?: -1


        val bundle = Bundle()
        bundle.putString("isSuccess", success.toString())
        bundle.putString("parseSuccess", parseSuccess.toString())
        bundle.putString("firstSend", firstSend.toString())
        bundle.putLong("load_time", loadTime)
        bundle.putInt("do_not_sell_region", doNotSellRegion)

        if (requestData != null) {
            val configureData: ConfigureData? = requestData.getConfigure()
            if (configureData != null) {
                val country = configureData.getIpCountry()
                // cc and net are added only when known, so receivers must treat them as optional.
                if (country != null && country.length > 0) {
                    bundle.putString("cc", country)
                }
            }
        }

        if (network != null) {
            bundle.putString("net", network)
        }
        AdEventTools.sendAdEvent("lib_ad_config_result", false, bundle)
    }


}
