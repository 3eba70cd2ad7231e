package app.core

/**
 * What a platform loader and the ads it loads share: the config they were made from and the
 * ids and positions read from it. [pid] and [adUnitId] are the app's own placement id,
 * [placementId] the platform's.
 */
abstract class AdOwnerInfo(@JvmField var config: AdConfig) : Ad {

    @JvmField
    var platformId: Int = config.platform

    @JvmField
    var adType: Int = config.adType

    /** The ad format; the same numbers as [adType]. */
    @JvmField
    var format: Int = config.adType

    @JvmField
    var placementId: String? = config.placementId

    @JvmField
    var adUnitId: String? = config.unitId

    @JvmField
    var pid: String? = config.unitId

    /** The cache strategy of the config, if it has one. */
    @JvmField
    var strategy: CacheStrategy? = config.cachePolicy?.strategy

    /** The position in the config's ad list, which the sort rules use. */
    @JvmField
    var sortIndex: Int = 0

    /** The load step (waterfall level) this one belongs to. */
    @JvmField
    var step: Int = 0

    fun step(): Int = step

    fun getPlatformId(): Int = platformId

    override fun getPlatform(): Int = platformId

    override fun getPlacementId(): String? = placementId

    fun platformName(): String = EcpmUtil.getAdPlatformName(platformId)

    fun getPlatformName(): String = platformName()

    val logTag: String
        get() = "${platformName()}[$adUnitId/$placementId]"

    override fun toString(): String = "${javaClass.simpleName}{$logTag, step=$step, sortIndex=$sortIndex}"

    /** The app's own placement id, under the name the ad listeners read it by. */
    val amberPlacementId: String?
        get() = pid
}
