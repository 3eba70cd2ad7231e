package app.core

/** Names of the ad formats (1 native, 2 banner, 3 interstitial, 4 rewarded video) for logs and events. */
object AdTypeUtil {
    @JvmStatic
    fun getTypeName(adTypeId: Int): String = when (adTypeId) {
        1 -> "native"
        2 -> "banner"
        3 -> "interstitial"
        4 -> "reward_video"
        else -> "unknown"
    }

    @JvmStatic
    fun getName(adType: Int): String = getTypeName(adType)

    /** The name of the ad platform [platformId]. */
    @JvmStatic
    fun nameOf(platformId: Int): String = EcpmUtil.getAdPlatformName(platformId)
}
