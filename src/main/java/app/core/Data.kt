package app.core

/** What an impression report needs to know of the ad that was shown. */
interface Data {
    /** The code of the ad platform the ad came from. */
    fun getPlatformCode(): Int

    /** The code of the ad's format (banner, native, interstitial, ...). */
    fun getAdTypeCode(): Int

    /** The placement the ad was shown in. */
    fun getPlacementKey(): String?

    /** The revenue the platform reported for the impression. */
    fun getRevenue(): Double
}
