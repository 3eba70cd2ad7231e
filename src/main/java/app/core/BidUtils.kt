package app.core

/**
 * Helpers of the bidding between Facebook bids and Google (AdMob 50002, Ad Manager 50044) ads.
 */
object BidUtils {

    private val googlePlatformIds = setOf(50002, 50044)

    /** Whether the controller loads AdMob or Ad Manager ads. */
    @JvmStatic
    fun isGoogleAd(controller: AdController?): Boolean =
        controller != null && googlePlatformIds.contains(controller.platformId)

    /** Whether the controller is a Facebook bidder (platform 50001). */
    @JvmStatic
    fun isFbBidding(controller: AdController?): Boolean =
        controller != null && controller.platformId == 50001

    /** The controller's eCPM, or -1.0 when it has none. */
    @JvmStatic
    fun ecpm(controller: AdController?): Double {
        val value = controller?.ecpm() ?: return -1.0
        return if (value > 0) value else -1.0
    }

    /** Platform, placement and eCPM of the controller, for the log. */
    @JvmStatic
    fun describe(controller: AdController?): String =
        if (controller == null) "null" else "${controller.platformName()}:${controller.placementId}:${ecpm(controller)}"

    @JvmStatic
    fun log(message: String?) {
        AdLog.debug("AdBidding ==> $message")
    }
}

/** The same helpers under the name the bidding matcher uses. */
typealias GoogleAdHelper = BidUtils
