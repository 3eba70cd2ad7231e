/*
 * Reacts to interstitial ad events collected from a flow. Clicks may close activities through
 * ActivityTracker, depending on remote flags. Shows bump a persisted counter that drives analytics
 * events during the first week after install. The counter lives in Analytics.store(), and the
 * shared INSTANCE holds no state of its own.
 */
package app.core

import com.renrafen.lib.appusage.AppUseInfo
import info.garlalix.ad.base.InterstitialClickEvent
import info.garlalix.ad.base.InterstitialShowEvent
import kotlinx.coroutines.flow.FlowCollector
import java.time.Duration

class InterstitialEventHandler : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            is InterstitialClickEvent -> {
                val adPlacementId = value.adPlacementId
                AppLog.TAG = "haoran"
                AppLog.d("get InterstitialClickEvent click id: $adPlacementId")
                // Clicks on placements outside InterstitialAdHelper's list use the
                // close_ad_on_click flag and stop there. Listed placements use click_auto_close_ad
                // instead.
                if (!InterstitialAdHelper.placementIds.contains(adPlacementId)) {
                    if (isRemoteFlagEnabled("close_ad_on_click")) {
                        ActivityTracker.closeAllActivity(true)
                    }
                    return
                }
                if (isRemoteFlagEnabled("click_auto_close_ad")) {
                    ActivityTracker.closeAllActivity(true)
                }
            }

            is InterstitialShowEvent -> {
                AppLog.TAG = "haoran"
                AppLog.d("get InterstitialShowEvent")
                // Counting happens only while the adrise_show_7 flag exists. The counter is
                // incremented and stored before the install age is checked.
                if (Analytics.hasFlag("adrise_show_7")) {
                    var adShowCount = Analytics.store().getInt("adrise_show_7")
                    Analytics.store().putInt(++adShowCount, "adrise_show_7")
                    val installDuration =
                        Duration.ofMillis(System.currentTimeMillis() -
                            AppUseInfo.getInstance().installTime)
                    val durationInHours: Long = installDuration.toHours()
                    // Within 48 hours, the fifth, tenth and fifteenth shows each log a milestone.
                    // A count of 15 also meets the every-third rule below, so it logs two events.
                    if (durationInHours < 48) {
                        when (adShowCount) {
                            5 -> {
                                consts.logEvent(
                                    consts.context,
                                    "adrise_adimp_96s_inpv_50_1"
                                )
                            }
                            10 -> {
                                consts.logEvent(
                                    consts.context,
                                    "adrise_adimp_96s_inpv_100_1"
                                )
                            }
                            15 -> {
                                consts.logEvent(
                                    consts.context,
                                    "adrise_adimp_96s_inpv_150_1"
                                )
                            }
                        }
                    }
                    // Under 168 hours, every third show (3, 6, 9…) logs an event. From 168 hours
                    // on, each show removes the counter key right after storing it.
                    if (durationInHours < 168) {
                        if (adShowCount >= 3 && adShowCount % 3 == 0) {
                            consts.logEvent(
                                consts.context,
                                "adrise_adimp_96s_inpv_30_r"
                            )
                        }
                    } else {
                        Analytics.store().remove("adrise_show_7")
                    }
                }
            }
        }
    }

    // Reads a boolean remote flag; stays false when the value is unset or cannot be read.
    private fun isRemoteFlagEnabled(key: String): Boolean {
        var enabled = false
        val remoteValue = RemoteConfigs.getValue("getInstance(...)", key)
        // A value whose source is 0 is not parsed at all, and parse exceptions are passed to
        // recordError.
        if (remoteValue.source != 0) {
            try {
                enabled = remoteValue.asBoolean()
            } catch (e: Exception) {
                RemoteConfigs.recordError(e)
            }
        }
        return enabled
    }

    companion object {
        @JvmField
        val INSTANCE: InterstitialEventHandler = InterstitialEventHandler()
    }
}
