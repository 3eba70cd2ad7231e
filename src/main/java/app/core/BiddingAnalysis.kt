/*
 * Reports bidding analytics events for ad slots. Requests, impressions and wins each pass into
 * sendEvent under their own event name. sendEvent sends nothing unless isBiddingEligible accepts
 * the controller and a first bid for the controller's bid config is stored in the
 * "_lib_ad_sp_bidding_analysis" preferences. It then finds the slot among its sources with
 * adPlatformId 50001 and assigns a per-request life count, kept both in recordedBidIds and in
 * preferences. Finally it builds a Bundle of slot, config, network and page details for
 * AdEvents.sendAdEvent.
 */
package app.core

import android.content.Context
import android.os.Bundle

import com.renrafen.lib.config.GlobalConfig
import com.lanbelor.ads.AmberAdSdkImpl

object BiddingAnalysis {
    /**
     * Maps a request ID to its life count for the life of the process. It is read and written only
     * inside the lock in sendEvent, so every event of one request reuses the count assigned to
     * that request's first event.
     */
    @JvmField
    val recordedBidIds = LinkedHashMap<String, Int>()

    @JvmStatic
    fun bidValue(controller: AdController3?): Double {
        // Throws if controller is null or not an AdSlot. sendEvent divides this price by the
        // stored first bid.
        return (controller as AdSlot).bidPrice()
    }

    @JvmStatic
    fun isBiddingEligible(controller: AdController3?): Boolean {
        val preferences = GlobalConfig.getInstance().getGlobalContext()
            .getSharedPreferences(
                "_lib_ad_sp_bidding_analysis",
                Context.MODE_PRIVATE
            )
        // Whether this is a new user is decided once and then cached
        if (!preferences.getBoolean("_is_fit_user", false)) {
            // A stored true skips this check. While the flag is false, the SDK is asked again on
            // each call and its answer is saved, and a user who is not new is rejected at once.
            val isNewUser = AmberAdSdkImpl
                .getInnerInstance()
                .isNewUser()
            GlobalConfig.getInstance().getGlobalContext()
                .getSharedPreferences(
                    "_lib_ad_sp_bidding_analysis",
                    Context.MODE_PRIVATE
                )
                .edit()
                .putBoolean("_is_fit_user", isNewUser)
                .apply()
            if (!isNewUser) return false
        }
        // Past the user check only banner controllers qualify, so a new user with any other
        // controller still gets false.
        val result = controller is AdBannerController
        return result
    }

    @JvmStatic
    fun reportBidImpression(_adContext: Ad) {
        val controller = AdController2.getOwnerController(_adContext)
        // The impression is attributed to the owner controller of the ad, not to the ad itself.
        sendEvent("lib_fb_bid_imp", "onBidOneShown", controller)
    }

    @JvmStatic
    fun reportBidWin(ad: AdController2) {
        // Wins go through the same eligibility, first-bid and placement checks as impressions.
        sendEvent("lib_fb_bid_win", "onBidWin", AdController2.getOwnerController(ad))
    }

    @JvmStatic
    fun sendEvent(eventName: String, overbid: String, controller: AdController3) {
        // Ineligible calls return before logging or touching the life counter.
        if (!isBiddingEligible(controller)) return
        AdLog.debug("BiddingAnalysis -> $overbid: sendEvent = $eventName", null)
        val bidConfigId = (controller as BaseAdController).bidConfigId
        // Without a parseable first bid stored under this bid config ID nothing is sent. When one
        // is stored, it is the denominator of the value field.
        val firstBid = GlobalConfig.getInstance().getGlobalContext()
            .getSharedPreferences(
                "_lib_ad_sp_bidding_analysis",
                Context.MODE_PRIVATE
            )
            .getString("_first_bid_info_$bidConfigId", null)
            ?.let { ValueNormalizer.toDoubleOrNull(it) }

        if (firstBid != null) {
            val adSlot = controller as AdSlot
            // Lists the placement IDs of the slot's sources whose adPlatformId is 50001, in source
            // order. The slot's position in this list becomes the suffix of unique_id, and a slot
            // missing from the list sends nothing.
            val availableBids = adSlot.sources
                .filter { (it as BaseAdController).adPlatformId == 50001 }
                .map { (it as BaseAdController).placementId }
            val currentBidIndex = availableBids.indexOf(adSlot.placementId)
            if (currentBidIndex != -1) {
                val eventParams = Bundle()
                val adConfig = adSlot.adConfig
                val loadController = adSlot.adManager as ChainAdManager
                val requestId = loadController.requestId
                var lifeCount: Int
                // The first event of a request reads _recorded_bid_count from
                // MediaFileFactory.preferences() and adds one. It caches that number in
                // recordedBidIds and writes it to the bidding preferences, and later events for
                // the same request reuse the cached value. E.g. a stored 4 gives a new request 5,
                // and its impression and win then also carry 5.
                lifeCount = synchronized(AppUtils4.mediaFileFactory) {
                    val itemCount = recordedBidIds[requestId]
                    if (itemCount != null) {
                        itemCount
                    } else {
                        val newCount = MediaFileFactory.preferences().getInt(
                            "_recorded_bid_count",
                            0
                        ) + 1
                        recordedBidIds[requestId] = newCount
                        GlobalConfig.getInstance().getGlobalContext()
                            .getSharedPreferences(
                                "_lib_ad_sp_bidding_analysis",
                                Context.MODE_PRIVATE
                            )
                            .edit()
                            .putInt("_recorded_bid_count", newCount)
                            .apply()
                        newCount
                    }
                }

                // Request events carry no value. For the other events, value is this bid relative
                // to the first bid, e.g. a price of 1.5 over a first bid of 0.5 gives 3.0.
                if (eventName != "lib_fb_bid_req") {
                    eventParams.putDouble(
                        "value",
                        bidValue(controller) / firstBid
                    )
                }
                AdEvents.putNonEmptyString(
                    eventParams,
                    "placement_id",
                    adSlot.placementId
                )
                // E.g. request ID r7 with the slot at index 2 in the filtered list gives r7-2.
                AdEvents.putNonEmptyString(
                    eventParams,
                    "unique_id",
                    "${loadController.requestId}-$currentBidIndex"
                )
                eventParams.putInt("life_count", lifeCount)
                AdEvents.putNonEmptyString(
                    eventParams,
                    "unit_id",
                    adConfig.unitId
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "conf_id",
                    adConfig.confId
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "ad_type",
                    adConfig.adType.toString()
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "app_id",
                    adSlot.adConfig.appId
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "load_method",
                    adConfig.loadMethod
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "net",
                    AppUtils4.getNetworkType(
                        GlobalConfig.getInstance().getGlobalContext()
                    )
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "page",
                    AdEventReporter.currentActivityName()
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "scene",
                    loadController.adRequest.sceneName()
                )
                AdEvents.putNonEmptyString(
                    eventParams,
                    "version",
                    AdEventReporter.adVersionTag()
                )
                AdEvents.sendAdEvent(eventName, false, eventParams)
            }
        }
    }

    /** A bid request of [ad]'s owner controller. */
    @JvmStatic
    fun onRequest(ad: Any?) {
        // Request events omit the value field but pass the same eligibility checks and get the
        // same life count assignment.
        sendEvent("lib_fb_bid_req", "onBidRequest", AdController2.getOwnerController(ad))
    }
}
