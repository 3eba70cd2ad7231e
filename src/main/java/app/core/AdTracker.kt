package app.core

import android.content.Context
import android.os.Bundle
import android.os.SystemClock

/**
 * Reports the life of one platform ad ([ad]) as app events: its request, its fill, its
 * impression, its clicks and the value an impression earned. Each event carries the ad's
 * platform, type, placement and app unit.
 */
class AdTracker(@JvmField val context: Context, @JvmField val ad: AbstractAd) {

    /** When the current request started (elapsed realtime); 0 before any request. */
    @JvmField
    var requestStartTime: Long = 0L

    @JvmField
    var impressionReported: Boolean = false

    fun trackRequest(ad: Any?) {
        requestStartTime = SystemClock.elapsedRealtime()
        impressionReported = false
        AdEventTools.logEvent(baseParams(), "lib_ad_request")
    }

    fun onLoadStarted(ad: Any?) = trackRequest(ad)

    fun onRequest(ad: Any?) = trackRequest(ad)

    /** The ad loaded; the time since the request goes with it (-1 when no request was seen). */
    fun onFilled(ad: Any?) {
        val bundle = baseParams()
        val start = requestStartTime
        bundle.putLong("load_dur", if (start == 0L) -1L else SystemClock.elapsedRealtime() - start)
        AdEventTools.logEvent(bundle, "lib_ad_fill")
    }

    /** The ad was seen; reported once per load. */
    fun trackImpression(ad: Any?) {
        if (impressionReported) {
            return
        }
        impressionReported = true
        AdEventTools.logEvent(baseParams(), "lib_ad_show")
    }

    fun trackClick(ad: Any?) {
        AdEventTools.logEvent(baseParams(), "lib_ad_click")
    }

    /** An impression the app's own impression tracking counted. */
    fun report(ad: Any?) = trackImpression(ad)

    private fun baseParams(): Bundle = paramsOf(ad)

    companion object {
        @JvmStatic
        fun paramsOf(ad: AbstractAd): Bundle {
            val bundle = Bundle()
            bundle.putInt("platform", ad.platformId)
            bundle.putInt("ad_type", ad.adType)
            AdEventTools.putNonEmptyString(bundle, "placement_id", ad.placementId)
            AdEventTools.putNonEmptyString(bundle, "unit_id", ad.adUnitId)
            return bundle
        }

        /** What an impression of [ad] earned, per thousand, in its currency (USD when unknown). */
        @JvmStatic
        fun logImpressionValue(ad: AbstractAd) {
            val bundle = paramsOf(ad)
            bundle.putDouble("value", ad.revenue)
            bundle.putString("currency", ad.priceCurrency ?: "USD")
            AdEventTools.logEvent(bundle, "lib_ad_impression_value")
        }
    }
}
