/*
 * Builds the process-wide ad SDK entry point: it works out debug mode, install and first-open
 * times, checks the configured service domains, starts the identity, event, limit-strategy and
 * ad-config services, and then waits for UMP consent before it initializes the ad platforms.
 * Control runs from initSDK to the consent callback, then to onInitSdkConsentResult and on to
 * realInitSDK. The form-showing and gather-on-request paths end in the same realInitSDK call.
 * hasInit and isInnerAdSdkInitialized make each of the two stages run once per instance.
 * realInitSDK reads the config that initSDK stored, so initSDK must come first.
 */
package com.lanbelor.ads

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.annotation.Keep
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.device.DeviceId
import com.renrafen.lib.statistical.StatisticalManager
import com.google.android.gms.common.internal.Preconditions
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.FirebaseInstallationsApi
import com.lanbelor.ads.avazusdk.AvazuSdk
import com.lanbelor.ads.config.limit.LimitManager

import java.util.Collections
import java.util.logging.Level

import app.core.ActivityCallbacks
import app.core.ActivityTracker
import app.core.ActivityTracker2
import app.core.AdComplianceService
import app.core.AdComplianceServiceImpl
import app.core.AdConfigManager
import app.core.AdEventTools
import app.core.AdEvents
import app.core.AdIdProvider
import app.core.AdLog
import app.core.AdManagerFactory
import app.core.AdManagerFactoryImpl
import app.core.AdSdkConfigBuilder
import app.core.AdSdkInitializer
import app.core.AdsGlobalConfig
import app.core.AmberNetworkCallback
import app.core.AppEventReceiver
import app.core.BackPressedCallbacks
import app.core.ChannelFactory
import app.core.ConsentManager
import app.core.DefaultImageLoaderEngine
import app.core.DispatchCallback
import app.core.EmptyListenerMarker
import app.core.FirebaseIdListener
import app.core.FocusTracker
import app.core.ImageLoaderEngine
import app.core.ImpressionDurationTracker
import app.core.InterstitialAdHelper
import app.core.LifecycleRegistrar
import app.core.LifecycleScopes
import app.core.LimitObserver
import app.core.MultiTypeWrapper
import app.core.PrefetchTask
import app.core.PrivacyOptionsDismissListener
import app.core.LimitPlatformsQuery as QueryCallable
import app.core.SdkInitializer
import app.core.SdkVersionHolder
import app.core.StatisticalEvents
import app.core.TaggedCallback
import app.core.TaskSuccessListener
import app.core.TestBroadcastRegistrar

/**
 * A class that implements [AmberAdSdk]
 *
 * Class contains methods about
 * 1. basic part: resolve app info, init firebase, resolve SDK settings
 * 2. ads: ad init, some conditions about ad
 */
@Keep
class AmberAdSdkImpl private constructor() : AmberAdSdk() {

    companion object {
        private const val TAG = "AmberAdSdk"
        /**
         * Set from the constructor by initAppDebuggable and returned by isTestAd. In initSDK it
         * also turns logging fully on, whatever the config's log flag says.
         */
        private var DEBUG = false

        /**
         * Casts the base singleton, so it throws ClassCastException if AmberAdSdk.getInstance()
         * returns any other subclass.
         */
        @JvmStatic
        val innerInstance: AmberAdSdkImpl
            get() = AmberAdSdk.getInstance() as AmberAdSdkImpl

        /** The same instance, for the callers that ask for it as a call. */
        @JvmName("innerInstanceOf")
        fun getInnerInstance(): AmberAdSdkImpl = innerInstance
    }

    /**
     * Captured once at construction. The init block casts it to Application, so the global context
     * must be the Application itself.
     */
    private val context: Context = GlobalConfig.getInstance().globalContext

    /* App basic info */
    private var appID: String? = null
    /**
     * Both install times come from PackageManager and stay 0 when the lookup fails. isNewUser then
     * reports false.
     */
    private var mFirstInstallTime: Long = 0L
    private var mLastUpdateTime: Long = 0L
    /**
     * Set in initSDK from the stored first-open preference, falling back to mFirstInstallTime. It
     * is 0 until initSDK runs.
     */
    private var firstOpenTime: Long = 0L

    /* ----------  ads ----------  */
    private var mInitialConfig: AdSdkConfigBuilder? = null
    /**
     * Replaced by the config's map in initSDK. getAdPlatformCreators wraps whichever map object is
     * current when it is called.
     */
    private var mAdPlatformCreators: Map<Int, SdkInitializer> = LinkedHashMap()
    private val DEFAULT_IMAGE_LOADER_ENGINE: ImageLoaderEngine = DefaultImageLoaderEngine()
    private var mAdsGlobalConfig = AdsGlobalConfig()
    private var mAdBlockPlugin: EmptyListenerMarker? = null
    /**
     * Stored and returned only; nothing in this class reads it otherwise.
     */
    private var AD_CHOICES_PLACEMENT = 0
    private lateinit var mAdComplianceService: AdComplianceService

    /* other status */
    private var hasInit = false
    /**
     * hasInit guards initSDK and isInnerAdSdkInitialized guards realInitSDK. realInitSDK also
     * requires hasInit, so consent callbacks that arrive before initSDK do nothing.
     */
    private var isInnerAdSdkInitialized = false
    private var isMockedAd = false

    /* UMP */
    private val umpController: ConsentManager

    /**
     * initAppDebuggable runs first because later steps read DEBUG. The activity tracker and
     * ConsentManager are process-wide, so static checks keep a second instance from registering or
     * creating them twice.
     */
    init {
        initAppDebuggable()
        BackPressedCallbacks.imageLoaderEngine = DEFAULT_IMAGE_LOADER_ENGINE as DefaultImageLoaderEngine
        val activityTracker = ActivityTracker.instance
        if (!ActivityTracker.lifecycleRegistered) {
            ActivityTracker.lifecycleRegistered = true
            (context as Application).registerActivityLifecycleCallbacks(activityTracker)
        }
        mAdComplianceService = AdComplianceServiceImpl()
        if (ConsentManager.instance == null) {
            ConsentManager.instance = ConsentManager(context)
        }
        umpController = ConsentManager.instance
    }

    /** judge whether it is development environment. */
    private fun initAppDebuggable() {
        val app = context.applicationInfo
        // A debuggable build sets DEBUG at once. Otherwise DEBUG turns true only when the app has
        // a meta-data bundle whose "_lib_ads_sdk_pkg_status" is not "release". A bundle that lacks
        // the key gives null, which is not equal to "release", so it also turns DEBUG on. An app
        // with no meta-data at all stays in release mode.
        DEBUG = app.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (DEBUG) {
            return
        }
        try {
            val pkgName = context.packageName
            val appModel: ApplicationInfo? = pkgName.let {
                context.packageManager.getApplicationInfo(it, PackageManager.GET_META_DATA)
            }
            val metaData = appModel?.metaData
            if (metaData != null && !TextUtils.equals(metaData.getString("_lib_ads_sdk_pkg_status"), "release")) {
                DEBUG = true
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /** init app first install time And last update time. */
    private fun initAppFirstInstallTimeAndLastUpdateTime() {
        // A failed lookup leaves both times at 0, and firstOpenTime can then fall back to 0.
        try {
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            mFirstInstallTime = packInfo.firstInstallTime
            mLastUpdateTime = packInfo.lastUpdateTime
        } catch (e: PackageManager.NameNotFoundException) {
            mFirstInstallTime = 0L
            mLastUpdateTime = 0L
        }
    }

    /** Sets the device id as the Firebase user id. */
    @SuppressLint("MissingPermission")
    private fun initFirebaseUserId() {
        // Any failure is swallowed, so the Firebase user id simply stays unset.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val did = DeviceId.getDeviceId(context)
            firebaseAnalytics.setUserId(did)
        } catch (ignored: Exception) {
        }
    }

    /** init base. */
    override fun initSDK(initialConfig: AdSdkConfigBuilder): AmberAdSdk {
        // hasInit is set before any checks. If a later step throws, such as a missing domain,
        // every later call returns at once without retrying.
        if (hasInit) return this
        hasInit = true

        requireNotNull(initialConfig) { "InitialConfig must be not null." }

        initAppFirstInstallTimeAndLastUpdateTime()
        val globalContext = GlobalConfig.getInstance().globalContext
        /* 记录首次打开时间戳，以便后面统计使用 */
        if (ChannelFactory.getFirstOpenTime() == 0L) {
            ChannelFactory.getEditor(globalContext).putLong("lib_ad_first_open_time", System.currentTimeMillis()).apply()
        }
        statisticalFirstOpenTime()

        mInitialConfig = initialConfig
        appID = initialConfig.appId
        firstOpenTime = ChannelFactory.getFirstOpenTime()
        // Example: if nothing is stored (0) and the app was installed at time T, firstOpenTime
        // becomes T. If the install lookup also failed, it stays 0.
        if (firstOpenTime <= 0) {
            firstOpenTime = mFirstInstallTime
        }
        mAdPlatformCreators = initialConfig.adPlatformCreators
        // Logs are fully on when either DEBUG or the config's log flag is set, and off otherwise.
        logLevel(if (DEBUG || initialConfig.isLogEnabled) Level.ALL else Level.OFF)

        // All three domains must be non-empty. In test mode they are logged first, and then any
        // empty one aborts initSDK with a RuntimeException.
        val adConfigUrlDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(0)
        val logDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(1)
        val avazuDomain = GlobalConfig.getInstance().domainConfig.getDomainUrl(2)
        if (AmberAdSdk.getInstance().isTestAd) {
            if (!TextUtils.isEmpty(adConfigUrlDomain)) {
                Log.e("UrlCfg#AD_CONFIG", "$adConfigUrlDomain")
            }
            if (!TextUtils.isEmpty(logDomain)) {
                Log.e("UrlCfg#AD_LOG", "$logDomain")
            }
            if (!TextUtils.isEmpty(avazuDomain)) {
                Log.e("UrlCfg#AD_AVAZU", "$avazuDomain")
            }
        }
        if (TextUtils.isEmpty(adConfigUrlDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_CONFIG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(logDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_LOG_DOMAIN is null")
        }
        if (TextUtils.isEmpty(avazuDomain)) {
            throw RuntimeException("Please check [com.renrafen.lib.protocol:protocol] version, AD_AVAZU_DOMAIN is null")
        }
        val context: Context = getContext()

        // Get Firebase Id
        AdIdProvider.adId = ChannelFactory.getPreferences(context).getString("lib_firebase_id", "")
        if (TextUtils.isEmpty(AdIdProvider.adId)) {
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId
                    .addOnSuccessListener(FirebaseIdListener(context))
            } catch (ignored: Exception) {
            }
        }
        // Defaults to true when nothing has been cached yet.
        AdIdProvider.skipAdId = ChannelFactory.getPreferences(GlobalConfig.getInstance().globalContext)
            .getBoolean("limit_ad_tracking_enabled", true)
        AdLog.debug("LimitAdTrackingEnabled=>cached: ${AdIdProvider.skipAdId}")

        // The prefetch runs on its own max-priority thread, alongside the rest of initSDK.
        val prefetchThread = Thread(PrefetchTask(context, 4))
        prefetchThread.priority = Thread.MAX_PRIORITY
        prefetchThread.start()

        // Fetches the Firebase installation id asynchronously. Any Throwable, such as FirebaseApp
        // not being initialized, is ignored.
        try {
            val firebaseApp = FirebaseApp.getInstance()
            Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
            (firebaseApp.get(FirebaseInstallationsApi::class.java) as FirebaseInstallations).id
                .addOnSuccessListener(TaskSuccessListener(6))
        } catch (ignored: Throwable) {
        }

        // 初始化Avazu Sdk
        AvazuSdk.initSdk(
            DeviceId.getDeviceId(this.context),
            AdIdProvider.getAdId(this.context),
            AdIdProvider.getToken(),
            firstOpenTime
        )

        LifecycleScopes.initialize()

        // Starts AdEvents once under its monitor. Pending message 2 is removed before it is sent
        // again, so only one of them stays queued.
        val adEvents = AdEvents.instance
        synchronized(adEvents) {
            if (!adEvents.started) {
                adEvents.started = true
                adEvents.handler.sendEmptyMessage(1)
                synchronized(adEvents) {
                    adEvents.handler.removeMessages(2)
                    adEvents.handler.sendEmptyMessage(2)
                }
            }
        }

        // The LimitManager setup runs once per manager. The LIMIT_PLATFORMS table is observed
        // through Room LiveData with observeForever, which LiveData only allows on the main
        // thread. This makes the first initSDK call a main-thread requirement.
        val limitManager = LimitManager.getInstance(this.context)
        if (!limitManager.started) {
            limitManager.started = true
            val platformDao = limitManager.platformDao
            val query = RoomSQLiteQuery.acquire("SELECT * FROM LIMIT_PLATFORMS ORDER BY PLATFORM_ID", 0)
            // Observes the LIMIT_PLATFORMS table; an unknown table name throws IllegalArgumentException
            (platformDao.database as RoomDatabase).invalidationTracker
                .createLiveData(arrayOf("LIMIT_PLATFORMS"), false, QueryCallable(3, platformDao, query))
                .observeForever(LimitObserver(limitManager, 2))
            // The lock covers only the read of the cached strategy JSON. Parsing happens after
            // unlocking.
            val lock = limitManager.lock
            lock.lock()
            val strategyJson = ChannelFactory.getPreferences(limitManager.context)
                .getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            // An empty cache skips parsing, and the observer set up above is the only source of
            // limit data.
            if (!TextUtils.isEmpty(strategyJson)) {
                limitManager.parseStrategyJson(strategyJson, false)
            }
        }

        // The controllers load once. showConsentFormIfRequiredWhenReady uses the same flag, so
        // whichever path runs first loads them.
        val adConfigManager = AdConfigManager.getInstance()
        if (!adConfigManager.adControllersLoaded) {
            adConfigManager.adControllersLoaded = true
            adConfigManager.loadAdControllers(this.appID, null, null)
        }

        // The ActivityCallbacks are registered once, on the application context.
        val lifecycleRegistrar = LifecycleRegistrar.instance
        if (!lifecycleRegistrar.registered) {
            lifecycleRegistrar.registered = true
            (this.context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityCallbacks())
        }

        ImpressionDurationTracker.defaultTracker.start()

        TextUtils.isEmpty(SdkVersionHolder.versionInfo.getVersion())

        initFirebaseUserId()

        // The receiver is registered once under the registrar's monitor. On API 33 and above it is
        // marked not exported, so other apps cannot send it these test actions.
        val testBroadcastRegistrar = TestBroadcastRegistrar.instance
        synchronized(testBroadcastRegistrar) {
            if (!testBroadcastRegistrar.registered) {
                testBroadcastRegistrar.registered = true
                val filter = IntentFilter("com.lanbelor.ads.test.global_configuration")
                filter.addAction("com.lanbelor.ads.test.show_debugger")
                val receiver = AppEventReceiver(3)
                if (Build.VERSION.SDK_INT >= 33) {
                    GlobalConfig.getInstance().globalContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    GlobalConfig.getInstance().globalContext.registerReceiver(receiver, filter)
                }
            }
        }

        // try request consent info and form, if can request await result
        umpController.requestConsent { formError: FormError? ->
            onInitSdkConsentResult(formError)
        }

        return this
    }

    /**
     * Handles the UMP consent update result during SDK init.
     */
    private fun onInitSdkConsentResult(formError: FormError?) {
        var msg = "UMP -> Update 结果：canRequestAd=${umpController.consentInfo.canRequestAds()}, statusCode=${umpController.consentInfo.consentStatus}"
        if (formError != null) {
            msg += (", errorCode $ msg=${formError.errorCode} & ${formError.message}")
        }
        AdLog.info(msg)
        // While the consent status is UNKNOWN, a default network callback is registered once for
        // the process, guarded by its static instance. Registration errors are logged rather than
        // thrown.
        if (umpController.consentInfo.consentStatus == ConsentInformation.ConsentStatus.UNKNOWN) {
            if (AmberNetworkCallback.instance == null) {
                try {
                    val networkCallback = AmberNetworkCallback()
                    AmberNetworkCallback.instance = networkCallback
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    connectivityManager.registerDefaultNetworkCallback(networkCallback)
                    AdLog.info("AmberAdNetworkCallback registerNetworkCallback")
                } catch (e: Exception) {
                    AdLog.error("registerNetwork error.", e)
                }
            }
        }
        // When ads cannot be requested yet, init stops here and waits for a later consent result.
        if (umpController.consentInfo.canRequestAds()) {
            realInitSDK(mInitialConfig)
        }
    }

    /**
     * Completion handler for usePolicyShowAfterGather. It logs the outcome and starts the real
     * init as soon as consent allows ads.
     */
    private fun onGatherConsentFormResult(formError: FormError?) {
        var msg = "UMP -> Update 和 loadAndShowForm 结果：canRequestAd=${umpController.consentInfo.canRequestAds()}, statusCode=${umpController.consentInfo.consentStatus}"
        if (formError != null) {
            msg += (", errorCode $ msg=${formError.errorCode} & ${formError.message}")
        }
        AdLog.info(msg)
        if (umpController.consentInfo.canRequestAds()) {
            realInitSDK(mInitialConfig)
        }
    }

    /**
     * Completion handler for showConsentFormIfRequiredWhenReady, with the same rule: real init
     * only once ads can be requested.
     */
    private fun onConsentFormReadyResult(formError: FormError?) {
        var msg = "UMP -> loadAndShowConsentFormIfRequired 结果：canRequestAd=${umpController.consentInfo.canRequestAds()}, statusCode=${umpController.consentInfo.consentStatus}"
        if (formError != null) {
            msg += (", errorCode $ msg=${formError.errorCode} & ${formError.message}")
        }
        AdLog.info(msg)
        if (umpController.consentInfo.canRequestAds()) {
            realInitSDK(mInitialConfig)
        }
    }

    /**
     * Example: initSDK sets hasInit, and consent is denied, so nothing happens. A later gather
     * call gets consent and runs this block. Every later consent callback then returns at once
     * because isInnerAdSdkInitialized is true.
     */
    private fun realInitSDK(initialConfig: AdSdkConfigBuilder?): AmberAdSdk {
        // real init ads sdk
        if (hasInit && !isInnerAdSdkInitialized) {
            isInnerAdSdkInitialized = true

            val ctControllerInstance = AdConfigManager.getInstance()
            // tempFlag is true only when the user opted out and doNotSellRegion equals 1.
            ctControllerInstance.tempFlag = StatisticalManager.getInstance().isUserDoNotSell()
                && 1 == StatisticalManager.getInstance().doNotSellRegion

            try {
                val params = Bundle()
                // The event value is region plus "_" plus status, where an opted-out user gives
                // "0". For example, region 1 with an opted-out user gives "1_0". Failures while
                // sending are ignored.
                val status = if (StatisticalManager.getInstance().isUserDoNotSell) "0" else "1"
                val eventName = StatisticalManager.getInstance().doNotSellRegion.toString() + "_" + status
                params.putString("do_not_sell", eventName)
                StatisticalEvents.sendEventWithParams("lib_mediation_initialize", params)
            } catch (ignored: Exception) {
            }
            val adSdkInitializer = AdSdkInitializer.instance
            val initTask = MultiTypeWrapper(initialConfig, 2)
            // Platform init always runs on the main thread: it is called directly there and posted
            // to the main handler from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                adSdkInitializer.initAdPlatforms(4096, initTask)
            } else {
                adSdkInitializer.mainHandler.post(DispatchCallback(adSdkInitializer, 4096, initTask, 3))
            }
            // initialConfig cannot be null here, because hasInit is only true after initSDK stored
            // it. The pending interstitial tasks run only when the config carries
            // runnable4RealInit, and clearing that field marks it as used.
            if (initialConfig!!.runnable4RealInit != null) {
                InterstitialAdHelper.realInitCalled = true
                val focusLogger = FocusTracker.instance
                focusLogger.setTag("tester")
                focusLogger.info("amber ad onRealInitCalled ")
                val runnable4RealInit = InterstitialAdHelper.pendingTasks
                if (runnable4RealInit.isNotEmpty()) {
                    for (runnable in runnable4RealInit) {
                        runnable.run()
                    }
                }
                initialConfig.runnable4RealInit = null
            }
        }
        return this
    }

    /**
     * Reports the first install time and first open time once.
     */
    private fun statisticalFirstOpenTime() {
        // The "already reported" flag is saved before the event is sent, so the event goes out at
        // most once per install, even if sending fails.
        val IS_FIRST_OPEN_TIME_STATISTICAL_KEY = "lib_ad_fot_statistical"
        val packPreferences = ChannelFactory.getPreferences(GlobalConfig.getInstance().globalContext)
        val isFirstOpenTimeStatistical = packPreferences.getBoolean(IS_FIRST_OPEN_TIME_STATISTICAL_KEY, false)
        if (isFirstOpenTimeStatistical) {
            return
        }
        val packEditor = ChannelFactory.getEditor(GlobalConfig.getInstance().globalContext)
        packEditor.putBoolean(IS_FIRST_OPEN_TIME_STATISTICAL_KEY, true).apply()

        val bundle = Bundle()
        val key_first_install_time = "first_install_time"
        val key_first_open_time = "first_open_time"
        bundle.putLong(key_first_install_time, mFirstInstallTime)
        bundle.putLong(key_first_open_time, ChannelFactory.getFirstOpenTime())
        // Reports the install time together with the stored first-open time, which initSDK wrote
        // just before this call on a fresh install.
        AdEventTools.sendAdEvent("lib_ad_fot", false, bundle)
    }

    /**
     * ump init, on result callback: invoke `onConsentFormReadyResult`
     */
    override fun showConsentFormIfRequiredWhenReady() {
        // Makes sure the ad controllers are loaded even when this runs before initSDK. The form
        // result still only leads to real init after initSDK has run.
        val ctControllerInstance = AdConfigManager.getInstance()
        if (!ctControllerInstance.adControllersLoaded) {
            ctControllerInstance.adControllersLoaded = true
            ctControllerInstance.loadAdControllers(appID, null, null)
        }
        umpController.showConsentForm { formError: FormError? ->
            onConsentFormReadyResult(formError)
        }
    }

    /**
     * 按需开启广告的ump授权弹窗，顺带更新ump授权信息
     * @param type 用于统计打点，请求触发的场景
     */
    fun gatherConsentAndShowFormWhenRequestAd(type: Int) {
        // type only affects analytics, and only while ads cannot be requested: 0, 3 and 4 send
        // their own events, and any other value sends none. Consent is requested in every case.
        if (!umpController.consentInfo.canRequestAds()) {
            when (type) {
                0 -> {
                    val bundle = ActivityTracker2.createBundle()
                    AdEventTools.sendAdEvent("retry_upm_update", false, bundle)
                }
                3 -> {
                    val bundle = ActivityTracker2.createBundle(Pair("UMP_not_allowed", "TRUE"))
                    AdEventTools.sendAdEvent("interstitial_ad_trigger", false, bundle)
                }
                4 -> {
                    val bundle = ActivityTracker2.createBundle(Pair("UMP_not_allowed", "TRUE"))
                    AdEventTools.sendAdEvent("reward_ad_trigger", false, bundle)
                }
            }
        }
        usePolicyShowAfterGather()
    }

    /**
     * Re-requests consent and sends the dismissal result to onGatherConsentFormResult through a
     * TaggedCallback bound to umpController.
     */
    private fun usePolicyShowAfterGather() {
        val listener = ConsentForm.OnConsentFormDismissedListener { formError ->
            onGatherConsentFormResult(formError)
        }
        umpController.requestConsent(TaggedCallback(22, umpController, listener))
    }

    override fun getAppID(): String? {
        return appID
    }

    override fun getContext(): Context {
        return context
    }

    /**
     * Created lazily on the first call and reused after that.
     */
    override fun getAdManagerFactory(): AdManagerFactory {
        if (AdManagerFactoryImpl.instance == null) {
            AdManagerFactoryImpl.instance = AdManagerFactoryImpl()
        }
        return AdManagerFactoryImpl.instance
    }

    /**
     * Changes the shared AdLog logger, so it affects every logging call in the SDK.
     */
    override fun logLevel(level: Level) {
        AdLog.logger.level = level
    }

    override fun isTestAd(): Boolean {
        return DEBUG
    }

    override fun getInitialConfig(): AdSdkConfigBuilder? {
        return mInitialConfig
    }

    /**
     * The read-only view wraps the map object current at call time. A view taken before initSDK
     * keeps showing the old empty map.
     */
    override fun getAdPlatformCreators(): Map<Int, SdkInitializer> {
        return Collections.unmodifiableMap<Int, SdkInitializer>(mAdPlatformCreators)
    }

    override fun setBiddingEcpmFactors(factors: DoubleArray) {
        mAdsGlobalConfig.biddingEcpmFactors = factors
    }

    override fun getGlobalConfig(): AdsGlobalConfig {
        return mAdsGlobalConfig
    }

    override fun setAdBlockPlugin(plugin: EmptyListenerMarker?) {
    }

    fun getAdBlockPlugin(): EmptyListenerMarker? {
        return null
    }

    override fun setAdChoicesPlacement(placement: Int) {
        AD_CHOICES_PLACEMENT = placement
    }

    override fun getAdChoicesPlacement(): Int {
        return AD_CHOICES_PLACEMENT
    }

    override fun getAdComplianceService(): AdComplianceService {
        return mAdComplianceService
    }

    fun isAdComplianceInterceptEnabled(): Boolean {
        AmberAdSdk.getInstance().initialConfig
        return false
    }

    fun isInnerAdSdkInitialized(): Boolean {
        return isInnerAdSdkInitialized
    }

    /**
     * Mocked ads apply only in test mode, even if isMockedAd is set.
     */
    fun isMockedAd(): Boolean {
        return isMockedAd && isTestAd()
    }

    /**
     * Example: a fresh install has equal install and update times, which gives true. After an
     * update, lastUpdateTime is larger, which gives false. A failed lookup leaves both at 0, which
     * also gives false.
     */
    fun isNewUser(): Boolean {
        return mFirstInstallTime == mLastUpdateTime && mFirstInstallTime != 0L
    }

    override fun getFirstOpenTime(): Long {
        return firstOpenTime
    }

    /**
     * True only when the UMP consent info reports that privacy options are REQUIRED. Before
     * consent info is updated, the result depends on the UMP library's default status.
     */
    override fun isUmpPrivacyOptionsRequired(): Boolean {
        return umpController.consentInfo.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * Shows the privacy options form only when a current activity is tracked, and otherwise does
     * nothing.
     */
    override fun showUmpPrivacyOptionsForm() {
        ActivityTracker.currentActivity?.let {
            UserMessagingPlatform.showPrivacyOptionsForm(
                it,
                PrivacyOptionsDismissListener()
            )
        }
    }
}
