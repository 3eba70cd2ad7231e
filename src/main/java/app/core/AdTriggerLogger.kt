/*
 * Reports each time an ad is requested for a placement, after the base wrapper has run its own
 * trigger handling. In mode 0 it fills a bundle with the ad, placement, page and network details
 * and logs it as the lib_ad_call_return event. Any other mode only writes a one-line lifecycle log
 * entry. The extra details depend on whether an ad came back: a returned ad adds its step and
 * config fields, and a missing ad adds the unload reason instead.
 */
package app.core

import android.os.Bundle
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdk

/**
 * The 6 passed to the base wrapper is the same for every instance, so mode is the only thing that
 * changes what onTrigger does.
 */
class AdTriggerLogger(m: MenuCallback, val mode: Int) : BaseAdWrapper(m, 6) {
    override fun onTrigger(placementId: String, scene: String, ad: AdController1<*>?, unloadReason: String?) {
        when (mode) {
            0 -> {
                super.onTrigger(placementId, scene, ad, unloadReason)
                val globalContext = GlobalConfig.getInstance().getGlobalContext()
                val bundle = Bundle()
                val version = AdEventReporter.adVersionTag()
                val tracker = StatisticalEvents.eventController
                AdEventTools.putNonEmptyString(bundle, "version", version)
                AdEventTools.putNonEmptyString(bundle, "app_id", AmberAdSdk.getInstance().getAppID())
                AdEventTools.putNonEmptyString(bundle, "unit_id", placementId)
                // An empty scene falls back to the placement id, so the event still carries a
                // scene whenever the placement id is set.
                AdEventTools.putNonEmptyString(bundle, "scene", if (!TextUtils.isEmpty(scene)) scene else placementId)
                AdEventTools.putNonEmptyString(bundle, "page", AdEventReporter.currentActivityName())
                AdEventTools.putNonEmptyString(bundle, "net", AppUtils4.getNetworkType(globalContext))
                AdEventTools.putNonEmptyString(bundle, "net_available_1", AppUtils4.isNetworkAvailable(globalContext, 1).toString())
                AdEventTools.putNonEmptyString(bundle, "net_available_2", AppUtils4.isNetworkAvailable(globalContext, 2).toString())
                // The string is true only when an ad was passed and reports itself loaded, so a
                // null ad is logged as false.
                AdEventTools.putNonEmptyString(bundle, "is_loaded", (ad != null && ad.isLoaded()).toString())
                if (ad != null) {
                    // A non-null ad is cast to AdOwnerInfo here and to BaseAd two lines down, so
                    // any ad passed in must implement both or a ClassCastException is thrown.
                    val owner = ad as AdOwnerInfo
                    AdEventTools.putNonEmptyString(bundle, "ad_step", owner.step.toString())
                    val config = owner.config
                    AdEventTools.putNonEmptyString(bundle, "id", (ad as BaseAd).adInfo().uniqueId)
                    AdEventTools.putNonEmptyString(bundle, "conf_id", config.confId)
                    AdEventTools.putNonEmptyString(bundle, "ad_type", config.adType.toString())
                    AdEventTools.putNonEmptyString(bundle, "load_method", config.loadMethod)
                } else {
                    // A null reason is recorded as the text null, because toString on a null
                    // String gives that text.
                    AdEventTools.putNonEmptyString(bundle, "adUnloadReason", unloadReason.toString())
                }
                AdEventTools.logEvent(bundle, "lib_ad_call_return")
            }
            else -> {
                super.onTrigger(placementId, scene, ad, unloadReason)
                // The ad is appended after the prefix, so its toString text, or null, ends the
                // message.
                val sb = HashCombiner.concat("AdLifecycleLog:out: ==> onTrigger # placementId:", placementId, ",scene:", scene, ",ad:")
                sb.append(ad)
                val message = sb.toString()
                AdLog.log(message, null)
            }
        }
    }

    /** A trigger logger carries no notification template. */
    override fun getCompatTemplate(): String? = null

    /** Nothing of a trigger logger applies to a loader registry. */
    override fun applyTo(style: ModelLoaderRegistry) {
    }
}
