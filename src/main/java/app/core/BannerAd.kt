package app.core

/**
 * A banner ad. Its size code picks the height the ad wrapper measures it at: 1001 a standard
 * banner (the platform's adaptive height, or 52dp), 1003 a 252dp medium rectangle.
 */
interface BannerAd : Ad {
    /** A banner is standard-sized unless it says otherwise. */
    fun getBannerSize(): Int = 1001

    fun platformId(): Int
}
