package app.core

/**
 * Checks the ad type of the events of a chain; [mode] 1 is a platform loader's in-load chain, 2
 * a request's chain. An event whose ad has no type (0) stops here.
 */
class AdTypeInterceptor(@JvmField val mode: Int) {
    fun accepts(ad: Ad?): Boolean = ad == null || (ad as? AdOwnerInfo)?.adType != 0
}
