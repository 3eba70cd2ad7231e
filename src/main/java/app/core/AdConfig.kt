package app.core

import com.lanbelor.ads.data.AdData

/**
 * The config one platform loader is made from: the app's ids for the request ([appId] of the
 * SDK app, [unitId] the app's placement, [confId] the remote config) and the platform's
 * ([platform], [placementId]), the ad type and load method, and the options of the request.
 * A copy made with [newBuilder] can be changed and is itself a config.
 */
open class AdConfig() {

    @JvmField
    var platform: Int = 0

    @JvmField
    var appId: String? = null

    @JvmField
    var unitId: String? = null

    @JvmField
    var placementId: String? = null

    @JvmField
    var confId: String? = null

    /** 1 banner, 2 native, 3 interstitial, 4 rewarded, 5 native banner, 8 app open. */
    @JvmField
    var adType: Int = 0

    @JvmField
    var loadMethod: String? = null

    @JvmField
    var ecpm: Double = 0.0

    /** Where the ad will show, e.g. a banner placement. */
    @JvmField
    var placement: String? = null

    @JvmField
    var options: Options? = null

    @JvmField
    var extraConfig: ExtraConfig? = null

    @JvmField
    var cachePolicy: CachePolicy? = null

    /** The platform entries of the request's remote config. */
    @JvmField
    var adList: List<AdData> = emptyList()

    /** The views a native ad is put in; a native config must have one. */
    lateinit var viewBinder: Any

    /** Whether a native ad is kept for reuse rather than destroyed with its holder. */
    @JvmField
    var reuseNativeAd: Boolean = false

    /** Whether the copy keeps the listeners of the request it was made from. */
    @JvmField
    var withListeners: Boolean = true

    constructor(source: AdConfig) : this() {
        platform = source.platform
        appId = source.appId
        unitId = source.unitId
        placementId = source.placementId
        confId = source.confId
        adType = source.adType
        loadMethod = source.loadMethod
        ecpm = source.ecpm
        placement = source.placement
        options = source.options
        extraConfig = source.extraConfig
        cachePolicy = source.cachePolicy
        adList = source.adList
        withListeners = source.withListeners
        if (source::viewBinder.isInitialized) {
            viewBinder = source.viewBinder
        }
        reuseNativeAd = source.reuseNativeAd
        testMode = source.testMode
    }

    constructor(source: AdConfig, withListeners: Boolean) : this(source) {
        this.withListeners = withListeners
    }

    val adTypeId: Int
        get() = adType

    val typeId: Int
        get() = adType

    var adFormat: Int
        get() = adType
        set(value) {
            adType = value
        }

    /** The full-screen options, as the AppLovin loader names them. */
    val adConfig2: ExtraConfig?
        get() = extraConfig

    val strategyConfig: CachePolicy?
        get() = cachePolicy

    /** Sets the SDK app id the platform is asked with. */
    var appIdOverride: String?
        get() = appId
        set(value) {
            appId = value
        }

    /** Sets the platform placement id the ad is loaded with. */
    var unitIdOverride: String?
        get() = placementId
        set(value) {
            placementId = value
        }

    /** Options of a native request. */
    class Options(@JvmField var enabled: Boolean = false)

    /** Options of a full-screen request; a splash interstitial becomes an app-open ad. */
    class ExtraConfig(@JvmField var isSplash: Boolean = false) {
        val isAppOpen: Boolean
            get() = isSplash
    }

    /** How loaded ads of this config may be cached. */
    class CachePolicy(@JvmField var strategy: CacheStrategy? = null) {
        val cacheStrategy: CacheStrategy?
            get() = strategy
    }

    override fun toString(): String =
        "AdConfig{platform=$platform, appId=$appId, unitId=$unitId, placementId=$placementId, confId=$confId, adType=$adType, loadMethod=$loadMethod}"

    /** The test setup of this config's ads; off unless a test config turns it on. */
    @JvmField
    var testMode: TestMode = TestMode()

    /** Test loads: [forceFailure] makes each load fail, [delayMillis] holds a loaded ad back. */
    class TestMode(
        @JvmField var enabled: Boolean = false,
        @JvmField var forceFailure: Boolean = false,
        @JvmField var delayMillis: Long = 0L
    )

    companion object {
        /** A changeable copy of [config]. */
        @JvmStatic
        fun newBuilder(config: AdConfig): AdConfig = AdConfig(config)
    }
}

// The config under the names its callers use: the base, the builder and the per-type forms.
typealias BaseAdConfig = AdConfig
typealias AdConfigBuilder = AdConfig
typealias InlineBannerConfig = AdConfig
typealias AdConfigType1 = AdConfig
typealias AdConfigType2 = AdConfig
typealias AdConfigType4 = AdConfig
typealias BannerConfig = AdConfig
typealias RewardConfig = AdConfig
