package app.core

import android.app.Activity
import android.content.Context

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.renrafen.lib.tools.MD5Util
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.FlowAdData
import com.lanbelor.ads.data.TestForceConfig
import com.lanbelor.ads.test.TestManager
import com.lanbelor.ads.utils.StatsHelper

import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Ad loader for format 3. Construction builds its listener chain and a unique session id.
 */
class AdLoader3(
    activity: Activity,
    unitId: String,
    placementId: String,
    listener: AdCacheListener?
) : AdLoadable, AdControllerManager {
    var mAdConfig: AdConfig? = null

    var hasStarted: Boolean = false

    var hasFailed: Boolean = false

    var listener: CallbackAdapter? = null

    var destroyed: Boolean = false

    val destroySignal: DestroySignal

    val activityRef: WeakReference<Activity>

    val adFormat: Int

    val unitId: String

    /** The app's own id, which every ad request of the app names. */
    val appId: String?
        get() = AmberAdSdk.getInstance().getAppID()

    val placementId: String

    val chain: AdListenerChain

    val mSessionId: String

    var isRequesting: Boolean = false

    var lastError: String = ""

    var lastLoadIndex: Int = -1

    val adRequest: MultiTypeHolder

    val statsHelper: StatsHelper

    /**
     * The listener of the shows of this request's ads: the interaction listener set before a show,
     * the wrapper of the current show's callback, and whether that show's outcome was handled.
     */
    class ShowListener {
        @JvmField
        var interactionListener: Any? = null

        @JvmField
        var wrapper: AdListenerWrapper? = null

        @JvmField
        var handled: Boolean = false
    }

    val adListener = ShowListener()

    /** A pool's request, made where the app or placement id may be unknown yet ("" then). */
    constructor(context: Context, unitId: String?, placementId: String?, listener: AdCacheListener?) :
        this(context as Activity, unitId.orEmpty(), placementId.orEmpty(), listener)

    /** Hears how a pool's request ends (set by the pool that made this request). */
    @JvmField
    var loadCallback: PoolCallback? = null

    /** The request settings of the pool that made this request. */
    @JvmField
    var adConfig: AdConfig2? = null

    /** Set on a request a pool made to fill its cache. */
    @JvmField
    var isPoolRequest: Boolean = false

    /** Whether this request was already dispatched; a request dispatches at most once. */
    @JvmField
    var isRequested: Boolean = false

    val isDestroyed: Boolean
        get() = destroyed

    /** The scene the consent form is gathered for, as the consent event reports it: the ad format. */
    val consentListener: Int
        get() = adFormat

    /** Reports a request that could not start: the failure goes to the listeners. */
    fun onError(message: String) {
        hasFailed = true
        lastError = message
        notifyRequestFailure(message)
    }

    init {
        val group = AdListenerGroup()
        val handlers = ArrayList<Any>()
        group.handlers = handlers
        val interceptors = ArrayList<Any>()
        group.interceptors = interceptors
        val callbacks = CallbackHolder()
        val globalListeners = ArrayList<Any>()
        callbacks.globalListeners = globalListeners
        callbacks.listener = listener
        val initialConfig = AmberAdSdk.getInstance().initialConfig
        val globalListener = initialConfig?.globalListener
        // The SDK-wide global listener is added only when it is configured and not already listed.
        if (globalListener != null && !globalListeners.contains(globalListener)) {
            globalListeners.add(globalListener)
        }
        group.callbacks = callbacks
        val reportConfig = AmberAdSdk.getInstance().initialConfig
        // The event reporter exists only when reporting is enabled. Without it, no handler
        // receives the session id set below.
        if (reportConfig != null && reportConfig.eventReportEnabled) {
            handlers.add(AdEventReporter())
        }
        // Interceptors are kept in this order: type first, then stage 0, then stage 1.
        interceptors.add(AdTypeInterceptor(2))
        interceptors.add(AdStageInterceptor(2, 0))
        interceptors.add(AdStageInterceptor(2, 1))
        val listenerChain = AdListenerChain(group, 2)
        this.destroySignal = DestroySignal()
        this.activityRef = WeakReference<Activity>(activity)
        this.adFormat = 3
        this.unitId = unitId
        this.placementId = placementId
        this.chain = listenerChain
        // The session id is the MD5 of the type name, the current time, a random UUID, the device
        // id and a request number, joined by underscores.
        val sw: StringBuilder = StringBuilder()
        sw.append(AdTypeUtil.getName(3)).append("_")
        sw.append(System.currentTimeMillis()).append("_")
        sw.append(UUID.randomUUID().toString()).append("_")
        sw.append(DeviceId.getDeviceId(getContext())).append("_")
        // Take the next request number, starting over at 1 before Long.MAX_VALUE is reached.
        var current: Long
        // Compare-and-set retries until no other thread has changed the counter in between, so
        // each loader gets a distinct number. The appended value is the one before the increment.
        // From 9223372036854775806, the next stored value is 1.
        do {
            val counter = AdLoader3Counter.counter
            current = counter.get()
            val next = current + 1L
            val updated = if (next <= 9223372036854775806L) next else 1L
        } while (!counter.compareAndSet(current, updated))
        sw.append(current)
        mSessionId = MD5Util.MD5(sw.toString())
        isRequesting = false
        lastError = ""
        lastLoadIndex = -1
        // This must run after mSessionId is set, because the reporters copy it here.
        val inner = chain.listener
        if (inner is AdListenerGroup) {
            inner.callbacks.adManager = this
            for (handler in inner.handlers) {
                if (handler is AdEventReporter) {
                    val info = handler.stats
                    info.adInfo = this
                    info.lastId = mSessionId
                }
            }
        }
        val holder = MultiTypeHolder(8)
        holder.presenter = this
        adRequest = holder
        statsHelper = StatsHelper()
    }

    /**
     * Uses this loader's mAdConfig but the owner id of adManager. Returns null when the platform
     * and ad type have no matching loader.
     */
    fun createAdLoader(
        adManager: AdLoader3,
        adIndex: Int,
        data: ControllerData,
        adData: AdData
    ): AdLoaderBase? {
        val config = mAdConfig
        val ownerId = adManager.unitId
        val dc = EventDataImpl()
        dc.configId = data.configId
        dc.adIndex = adIndex
        dc.originLoadMethod = data.originLoadMethod
        dc.loadMethod = data.loadMethod.toString()
        dc.platform = adData.platform
        dc.ownerId = ownerId
        dc.unitId = data.unitId
        dc.appId = adData.appId
        dc.placementId = adData.placementId
        dc.ecpm = adData.ecpm
        dc.adType = adFormat
        dc.adConfig = config
        dc.flowData = adData.flowData
        val testForceConfig: TestForceConfig? = adData.testForceConfig
        if (testForceConfig != null) {
            // A test force config turns on the forced success delay and success-to-failure
            // settings for this load only.
            dc.testConfig.enabled = true
            dc.testConfig.successDelay = testForceConfig.forceLoadSuccessDelay
            dc.testConfig.successToFailure = testForceConfig.forceLoadSuccess2Failure
        }
        val loadConfig = AdLoadConfig(AdLoadConfig.create(AdState(dc)))
        val flowData = loadConfig.flowData
        val adType = loadConfig.adType
        val platform = loadConfig.platform
        // Platforms 50010 and 50017 are built here; any other platform uses its registered creator.
        if (platform != 50010) {
            if (platform != 50017) {
                // A platform with no registered creator yields null.
                val creator = AmberAdSdk.getInstance().adPlatformCreators.get(platform) as AdPlatformCreator?
                if (creator != null) {
                    return creator.create(adManager, loadConfig) as AdLoaderBase
                }
            } else {
                if (adType == 1) {
                    return HouseNativeAd(adManager, loadConfig as NativeAdConfig)
                }
                if (adType == 2) {
                    return HouseBannerAd(adManager, loadConfig as BannerAdConfig)
                }
                if (adType == 3) {
                    return HouseInterstitialAd(adManager, loadConfig)
                }
            }
        } else if (FlowAdData.isValid(flowData)) {
            if (adType != 1) {
                if (adType == 2) {
                    val bannerConfig = loadConfig as BannerAdConfig
                    val ad = FlowBannerAd(adManager, bannerConfig)
                    ad.flowData = bannerConfig.flowData
                    return ad
                }
                if (adType == 3) {
                    val ad = FlowInterstitialAd(adManager, loadConfig)
                    ad.flowData = flowData
                    return ad
                }
            } else if (FlowAdData.isSourceSetAd(flowData)) {
                val nativeConfig = loadConfig as NativeAdConfig
                val ad = FlowNativeAd(adManager, nativeConfig)
                ad.flowData = nativeConfig.flowData
                return ad
            }
        }
        return null
    }

    /** The ad format, as the config manager names it. */
    val adTypeId: Int
        get() = adFormat

    /** The app's ids of this request: its owner (app) id and its placement id. */
    val originAppId: String
        get() = unitId

    val originPlacementId: String
        get() = placementId

    override val amberPlacementId: String
        get() = placementId

    /** Why the request's chain came out empty (empty when it did not); the last error's text. */
    var errorReason: String
        get() = lastError
        set(value) {
            lastError = value
        }

    /** -1 when the chain is not empty; else 1 (no entries), 2 (all limited) or the create flags. */
    var errorType: Int = -1

    /** The request's config, which the chain's controllers and bidding settings are made within. */
    val requestConfig: AdConfig?
        get() = mAdConfig

    /** Leaves out the AdMob controllers whose eCPM is over the request's top value. */
    val topValueChecker: TopValueChecker = TopValueChecker()

    /** The bid results of the chain's ads are posted to the main thread. */
    override val eventHandler: Any? by lazy { android.os.Handler(android.os.Looper.getMainLooper()) }

    /** No positions of its own: the bidding ads take their places in chain order. */
    override val biddingPositions: List<Int>?
        get() = null

    override fun createAd(adManager: AdManager, index: Int, data: ControllerData, adData: AdData): ChainItem? =
        createAdLoader(adManager as AdLoader3, index, data, adData)

    fun getActivity(): Activity? {
        // Falls back to the tracked top activity once the weak reference has been cleared.
        return if (activityRef.get() != null) activityRef.get() else ActivityTracker.topActivity
    }

    fun getContext(): Context {
        return GlobalConfig.getInstance().getGlobalContext()
    }

    override fun destroy() {
        // Idempotent: the destroy signal is emitted only once.
        if (destroyed) {
            return
        }
        destroyed = true
        destroySignal.emit(true)
    }

    fun notifyRequestFailure(s: String) {
        val p = mAdConfig
        val dc = EventDataImpl()
        dc.adType = adFormat
        dc.ownerId = unitId
        dc.unitId = placementId
        dc.loadMethod = "-1"
        val ds = AdState(dc)
        // The request event comes before the failure, so listeners see a start before the failure.
        chain.onAdRequest(p, ds)
        chain.onAdLoadFailure(null, AdError2.create(null, s))
        AdLog.e("onAdRequestStartFailure $s")
    }

    companion object {
        @JvmStatic
        fun createInLoadListenerChain(holder: MultiTypeHolder): AdListenerChain {
            val group = InLoadListenerGroup()
            val handlers = ArrayList<Any>()
            group.handlers = handlers
            val interceptors = ArrayList<Any>()
            group.interceptors = interceptors
            group.holder = holder
            // In the in-load chain, the stage 0 and type interceptors are handlers, and only stage
            // 1 is an interceptor. The group passes through TestManager before it is wrapped.
            handlers.add(AdStageInterceptor(1, 0))
            handlers.add(AdTypeInterceptor(1))
            interceptors.add(AdStageInterceptor(1, 1))
            val proxy = TestManager.createInLoadListenerProxy(group)
            return AdListenerChain(proxy, 1)
        }
    }
}
