package com.lanbelor.ads.bidding

import app.core.AdLog
import com.lanbelor.ads.data.ControllerData

/**
 * Tells which load methods let AdMob (platform 50002) entries of a chain bid against each other at
 * different floors, and keeps track of the units of the current ad config that do so.
 */
class BiddingSupport private constructor() {

    /** Unit id to the number of its AdMob entries, for the units whose load method bids. */
    @Volatile
    var biddingUnits: Map<String?, Int> = emptyMap()
        private set

    /**
     * The price-hike methods bid: the smart ones the SDK sets (7 for most types, 8 for full-screen
     * ones), the cloud-smith and selector chains (9 and 11) and the price-hike controllers (13 and
     * 14).
     */
    fun isBiddingLoadMethod(loadMethod: Int): Boolean = loadMethod in BIDDING_LOAD_METHODS

    /** Reads the bidding units from a freshly loaded ad config (unit id to controller). */
    fun updateLocalConfig(config: Map<String?, ControllerData?>?) {
        val units = HashMap<String?, Int>()
        config?.forEach { (unitId, controller) ->
            if (controller != null && isBiddingLoadMethod(controller.loadMethod)) {
                units[unitId] = controller.adList?.count { it != null && it.platform == 50002 } ?: 0
            }
        }
        biddingUnits = units
        AdLog.debug("BiddingSupport ==> bidding units: $units")
    }

    companion object {
        private val BIDDING_LOAD_METHODS = setOf(7, 8, 9, 11, 13, 14)

        private val instance = BiddingSupport()

        @JvmStatic
        fun getInstance(): BiddingSupport = instance
    }
}
