package app.core

/**
 * One shown ad as the ad database keeps it: the request chain, format, placement, platform and
 * unit it came from, what it earned and when.
 */
class AdImpressionInfo(
    @JvmField var id: Int = 0,
    @JvmField val chainId: String? = null,
    @JvmField val adFormat: Int = 0,
    @JvmField val placementId: String? = null,
    private val platform: Int = 0,
    @JvmField val unitId: String? = null,
    @JvmField val value: Double = 0.0,
    @JvmField val timestamp: Long = 0L,
) {
    fun platformId(): Int = platform
}
