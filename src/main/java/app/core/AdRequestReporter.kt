/*
 * Builds the parameter bundles for ad analytics events and logs the request event. logAdRequest
 * stamps requestStartTime, fills the shared baseParams with version, app, id, config, scene, page
 * and network fields, and logs a copy as lib_ad_request. buildEventParams starts each event bundle
 * from a copy of baseParams and adds ad-specific fields. adInfo must be set before either call,
 * because both read it with !! (buildEventParams only when given a non-null ad).
 */
package app.core

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig

class AdRequestReporter {
    /**
     * Elapsed-realtime milliseconds, written by logAdRequest each time a request is logged.
     */
    var requestStartTime: Long = 0L
    var firstShowTime: Long = 0L
    var lastShowTime: Long = 0L
    /**
     * Supplies the scene name and the unit_id_4_cache value; it is read with !!, so it must be
     * non-null by the time either is needed.
     */
    var adInfo: AdLoader3? = null
    var adUnitId: String? = null
    val context: Context = GlobalConfig.getInstance().globalContext
    /**
     * Request id already written into baseParams; buildEventParams overrides the id-related fields
     * only when the ad's requestId differs from it.
     */
    var lastId: String? = null
    /**
     * Filled in place by logAdRequest and only copied by buildEventParams, so every event bundle
     * inherits whatever the last request wrote.
     */
    val baseParams: Bundle = Bundle()

    companion object {
        // For an ad whose platformType is 3, 4 or 8, the page comes from the tracked activity list
        // through ListUtils.elementFromEnd(2, ...). That case gives null when fewer than two
        // activities are tracked. Every other case, including a null ad, uses the current activity
        // name. A non-null ad that is not a BaseAd makes the cast throw.
        fun getPageName(ownerInfo: Ad?): String? {
            return if (listOf(3, 4, 8).contains((ownerInfo as BaseAd?)?.platformType)) {
                val activityName = ActivityTracker.activities.toList()

                if (activityName.size > 1) {
                    (ListUtils.elementFromEnd(2, activityName) as Activity).javaClass.simpleName
                } else {
                    null
                }
            } else {
                AdEventReporter.currentActivityName()
            }
        }

        fun logAdRequest(ownerInfo: AdRequestReporter, config: AdState) {

            ownerInfo.requestStartTime = SystemClock.elapsedRealtime()
            val bundle = ownerInfo.baseParams
            val adVersion: String? = AdEventReporter.adVersionTag()
            AdEventTools.putNonEmptyString(bundle, "version", adVersion)
            val appId: String? = config.appId
            AdEventTools.putNonEmptyString(bundle, "app_id", appId)
            val id: String? = ownerInfo.lastId
            AdEventTools.putNonEmptyString(bundle, "id", id)
            val confId: String? = config.confId
            AdEventTools.putNonEmptyString(bundle, "conf_id", confId)
            val adType: String = config.adType.toString()
            AdEventTools.putNonEmptyString(bundle, "ad_type", adType)
            val unitId = config.unitId
            AdEventTools.putNonEmptyString(bundle, "unit_id", unitId)
            val loadMethod = config.loadMethod
            AdEventTools.putNonEmptyString(bundle, "load_method", loadMethod)
            val activityName = ownerInfo.adInfo!!.adRequest.sceneName()
            AdEventTools.putNonEmptyString(bundle, "scene", activityName)
            AdEventTools.putNonEmptyString(bundle, "page", AdEventReporter.currentActivityName())
            val context = ownerInfo.context
            AdEventTools.putNonEmptyString(bundle, "net", EcpmUtil.getNetworkType(context))
            AdEventTools.putNonEmptyString(
                bundle,
                "net_available_1",
                EcpmUtil.isNetworkAvailable(context, 1).toString()
            )
            AdEventTools.putNonEmptyString(
                bundle,
                "net_available_2",
                EcpmUtil.isNetworkAvailable(context, 2).toString()
            )
            // The logged bundle is a separate copy, so later writes to baseParams do not change
            // its mappings.
            val params = Bundle(bundle)
            AdEventTools.logEvent(
                params, "lib_ad_request"
            )
        }
    }
    /**
     * Network fields are read again here and replace the request-time values copied from
     * baseParams. Example: with lastId "r1" and a bean requestId of "r2", id, conf_id, ad_type,
     * unit_id and load_method are rewritten from the ad's own config. A requestId of "r1", or an
     * empty one, keeps the request-time values.
     */
    fun buildEventParams(info: Ad?): Bundle {
        val params = Bundle(baseParams)
        val pageName = getPageName(info)
        AdEventTools.putNonEmptyString(params, "page", pageName)
        val context = context
        AdEventTools.putNonEmptyString(params, "net", EcpmUtil.getNetworkType(context))
        AdEventTools.putNonEmptyString(
            params,
            "net_available_1",
            EcpmUtil.isNetworkAvailable(context, 1).toString()
        )
        AdEventTools.putNonEmptyString(
            params,
            "net_available_2",
            EcpmUtil.isNetworkAvailable(context, 2).toString()
        )
        if (info == null) {
            return params
        }
        val loaded = info.getPlatform()
        val param1 = loaded.toString()
        AdEventTools.putNonEmptyString(params, "platform", param1)
        AdEventTools.putNonEmptyString(params, "placement_id", info.getPlacementId())
        AdEventTools.putNonEmptyString(params, "scene", adInfo!!.adRequest.sceneName())
        if (info !is AdController2) {
            return params
        }
        val bean = info.adInfoBean ?: return params
        val key = bean.requestId
        if (!TextUtils.isEmpty(key) && !TextUtils.equals(key, lastId)) {
            val id = key
            AdEventTools.putNonEmptyString(params, "id", id)
            // An AdController2 must also be a BaseAd here, or this cast throws.
            val ad = info as BaseAd
            AdEventTools.putNonEmptyString(
                params,
                "conf_id",
                ad.config.confId
            )
            AdEventTools.putNonEmptyString(
                params,
                "ad_type",
                ad.config.adType
                .toString()
            )
            AdEventTools.putNonEmptyString(
                params,
                "unit_id",
                ad.unitId()
            )
            AdEventTools.putNonEmptyString(
                params,
                "load_method",
                ad.config.loadMethod
            )
            AdEventTools.putNonEmptyString(params, "unit_id_4_cache", adInfo!!.placementId)
        }
        return params
    }
}
