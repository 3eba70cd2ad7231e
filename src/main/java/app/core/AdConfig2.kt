package app.core

/**
 * The settings of an ad request: the ad format it loads, whether it only fills the cache (no
 * show), and how the ads it caches are shared between placements.
 */
class AdConfig2(builder: Builder) {
    val adFormat: Int = builder.adFormat
    val cacheOnly: Boolean = builder.cacheOnly
    val cacheStrategy: CacheStrategy? = builder.cacheStrategy

    class Builder(val adFormat: Int) {
        var cacheOnly: Boolean = false
        var cacheStrategy: CacheStrategy? = null
    }
}
