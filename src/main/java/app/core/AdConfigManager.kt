/*
 * Loads, caches and applies ad placement configuration, keyed by unit id, and turns one
 * placement's configuration into a chain of ad controllers run by a load strategy. The adConfig
 * getter fills the cache lazily. It tries memory first. In test mode, when storage permission is
 * held and the file exists, it reads an external JSON file. Otherwise it reads the saved
 * preferences JSON and then a bundled asset. loadAdControllers works out whether the
 * limit-strategy and remote configs are stale, starts async requests for them, filters the
 * placement's ad list against active platform limits, builds controllers and starts the strategy
 * chosen from the load method. A lazily created singleton holds the shared cache and the volatile
 * fetching flags.
 */
package app.core

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.net.Method
import com.renrafen.lib.net.NetManager
import com.renrafen.lib.net.Params
import com.renrafen.lib.statistical.StatisticalManager
import com.renrafen.lib.tools.ToolUtils
import com.google.gson.reflect.TypeToken
import com.lanbelor.ads.AmberAdSdk
import com.lanbelor.ads.AmberAdSdkImpl
import com.lanbelor.ads.bidding.BiddingSupport
import com.lanbelor.ads.config.limit.LimitManager
import com.lanbelor.ads.data.AdData
import com.lanbelor.ads.data.AdRequestData
import com.lanbelor.ads.data.ConfigureData
import com.lanbelor.ads.data.ControllerData
import com.lanbelor.ads.data.ExtraData
import com.lanbelor.ads.test.TestManager
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared by callers through getInstance, so the cache and the fetching flags below are shared by
 * every loader.
 */
class AdConfigManager {
    val context: Context = GlobalConfig.getInstance().globalContext
    /**
     * Built once at construction and used as the base of both remote requests; primary holds the
     * parameter map and secondary the global context.
     */
    val requestParams: MultiRoleHolder = MultiRoleHolder(10).also { holder ->
        val params: ConcurrentHashMap<String, String> = ConcurrentHashMap()
        holder.primary = params
        val context = GlobalConfig.getInstance().globalContext
        holder.secondary = context
        params["ad_app_brand"] = Build.BRAND + ""
        params["ad_app_model"] = Build.MODEL + ""
        params["ad_app_os"] = Build.VERSION.RELEASE + ""
        params["ad_app_os_i"] = Build.VERSION.SDK_INT.toString()
        params["phone_width"] = ToolUtils.getDisplayWidthPixels(context).toString() + ""
        params["phone_height"] = ToolUtils.getDisplayHeightPixels(context).toString() + ""
        params["ad_app_pkg"] = context.packageName
        params["ad_app_ver"] = AppVersionUtils.getVersionName(context) + ""
        params["ad_app_code"] = "" + AppVersionUtils.getVersionCode(context)
        // The version name comes from the manifest meta-data key AD_SDK_VERSION_NAME; missing
        // meta-data gives null, stored as "null", while a NameNotFoundException gives an empty
        // string.
        val sdkVersionCode = SdkVersionHolder.current.versionCode()
        val versionName = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("AD_SDK_VERSION_NAME")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
        params["sdk_version_name"] = "" + versionName
        params["sdk_version_code"] = "" + sdkVersionCode
        params["first_open_time"] = AmberAdSdk.getInstance().firstOpenTime.toString() + ""
        // The telephony service may be missing, and each getter is wrapped on its own so that a
        // failure in one still lets the other be read.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var simCountry: String? = null
        var simOperatorName: String? = null
        if (telephonyManager != null) {
            try {
                simCountry = telephonyManager.simCountryIso
            } catch (e: Exception) {
            }
            try {
                simOperatorName = telephonyManager.networkOperatorName
            } catch (e: Exception) {
            }
        }
        // TextUtils.isEmpty is true for null as well as "", so after these two lines both values
        // are non-null and the !! below cannot throw.
        if (TextUtils.isEmpty(simCountry)) simCountry = "-"
        if (TextUtils.isEmpty(simOperatorName)) simOperatorName = "-"
        params["sim_country_iso"] = simCountry!!
        params["sim_operator_name"] = simOperatorName!!
    }
    /**
     * Cache of controller data by unit id; null means not loaded yet, and the adConfig getter
     * retries on every call until a source yields a map.
     */
    var adConfigMap: MutableMap<String?, ControllerData?>? = null
    var tempFlag: Boolean = false
    /**
     * Set before the limit-strategy request is sent; while it is true, loadAdControllers starts no
     * new limit request.
     */
    @Volatile
    var limitFetching: Boolean = false
    /**
     * Checked and set only inside synchronized(this) in loadAdControllers, so one remote config
     * request is marked in flight at a time.
     */
    @Volatile
    var remoteFetching: Boolean = false
    @Volatile
    var initialized: Boolean = false

    /** Set once the ad controllers were asked to load (by consent or by initSDK, whichever first). */
    @Volatile
    var adControllersLoaded: Boolean = false
    /**
     * Synchronized, so concurrent first calls do not parse the sources twice; whatever map
     * results, including null, is passed to BiddingSupport.updateLocalConfig on each load attempt
     * but not on memory hits.
     */
    val adConfig: MutableMap<String?, ControllerData?>?
        @Synchronized get() {
            if (adConfigMap != null) AdLog.debug("获取广告配置：内存")
            else {
                val hasPermission = ContextCompat.checkSelfPermission(GlobalConfig.getInstance().globalContext, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                val localFile = File(Environment.getExternalStorageDirectory(), "amber_ad_sdk.json")
                // The external file is used only in test-ad mode with the read permission granted
                // and the file present; if reading it fails, this branch does not fall back to
                // preferences or the asset, so the getter returns null and the next call tries
                // again.
                if (AmberAdSdk.getInstance().isTestAd && adConfigMap == null && hasPermission && localFile.exists()) { //外部
                    try {
                        FileInputStream(localFile).use { `is` ->
                            InputStreamReader(`is`).use { reader ->
                                val parser = JsonParser()
                                val jsonReader = JsonStreamReader(reader)
                                // Strict mode plus the full-consumption check make malformed JSON
                                // or trailing content throw, which lands in the catch below and
                                // only logs in test mode.
                                jsonReader.lenient = false
                                val result = parser.read(jsonReader, AdRequestData::class.java)
                                JsonParser.assertFullConsumption(result, jsonReader)
                                val bean = SdkUtils.wrapPrimitive(AdRequestData::class.java).cast(result) as AdRequestData?
                                adConfigMap = parseConfig(bean)
                                if (AmberAdSdk.getInstance().isTestAd) {
                                    AdLog.verbose("SDCARD Local config loaded successfully. Size: " + adConfigMap!!.size, null)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        if (AmberAdSdk.getInstance().isTestAd) {
                            AdLog.error("SDCARD Failed to load config", e)
                        }
                    }
                } else {
                    val prefs = PrefsUtils.getPrefs(context)
                    // The JSON saved under ad_data_json is tried before the asset; an empty value,
                    // a ConfigParseException or a NullPointerException all leave adConfigMap null
                    // and fall through to the bundled file.
                    val adConfigMapJson: String? = prefs.getString("ad_data_json", "")
                    if (!TextUtils.isEmpty(adConfigMapJson)) {
                        AdLog.debug("获取广告配置：本地")
                        try {
                            adConfigMap = parseConfig(JsonParser().fromJson(AdRequestData::class.java, adConfigMapJson) as AdRequestData?)
                        } catch (e: ConfigParseException) {
                        } catch (e: NullPointerException) {
                        }
                    }
                    // Last source is the bundled asset; the event lib_ad_config_default reports
                    // pareSuccess true with adSize, or false with the exception message.
                    if (adConfigMap == null) {
                        AdLog.debug("获取广告配置：内置")
                        val am = context.assets
                        try {
                            val result = am.open("amber_ad_sdk.json").use { localAdsConfigIs ->
                                val localAdsConfigReader = InputStreamReader(localAdsConfigIs)
                                val gson = JsonParser()
                                val jsonReader = JsonStreamReader(localAdsConfigReader)
                                jsonReader.lenient = false
                                val parsed = gson.read(jsonReader, AdRequestData::class.java)
                                JsonParser.assertFullConsumption(parsed, jsonReader)
                                parsed
                            }
                            val defaultAdData = SdkUtils.wrapPrimitive(AdRequestData::class.java).cast(result) as AdRequestData?
                            adConfigMap = parseConfig(defaultAdData)
                            val inValue = Bundle()
                            inValue.putString("pareSuccess", "true")
                            if (adConfigMap != null) {
                                inValue.putString("adSize", "" + adConfigMap!!.size)
                            }
                            EventSender.sendAdEvent("lib_ad_config_default", false, inValue)
                        } catch (e: Exception) {
                            val inValue = Bundle()
                            inValue.putString("pareSuccess", "false")
                            inValue.putString("errMsg", e.message)
                            EventSender.sendAdEvent("lib_ad_config_default", false, inValue)
                        }
                    }
                }
                // 更新本地Bidding配置
                BiddingSupport.getInstance().updateLocalConfig(adConfigMap)
            }
            return adConfigMap
        }

    /**
     * Scans every controller after any test override and returns the appId of the first ad whose
     * platform matches. Because the map is a HashMap, the one chosen among several matches depends
     * on map order. It returns null when nothing matches or no config loads.
     */
    fun getAppIdByPlatform(platform: Int): String? {
        val configMap = this.adConfig
        this.adConfigMap = configMap
        if (configMap != null) {
            for ((key, value) in configMap) {
                // The test manager may replace or keep the cached entry; entries whose result is
                // null or has no ad list are skipped.
                val controllerData: ControllerData? = TestManager.tryOverrideControllerData(key, value)
                if (controllerData != null && controllerData.adList != null) {
                    for (adData in controllerData.adList!!) {
                        if (adData!!.platform == platform) {
                            return adData.appId
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Runs in three phases: maybe request limit strategies, then build and start the controller
     * chain for originUnitId when a loader is given, then maybe request the remote config. A null
     * loader only triggers the sync checks.
     */
    fun loadAdControllers(originAppId: String?, originUnitId: String?, loader: DelegatingHolder2?) {
        AdLog.debug("读取广告配置$originAppId")
        val prefs = PrefsUtils.getPrefs(context)
        val lastRequestRemoteTime = prefs.getLong("update_ad_data_time", 0)
        val currentTime = System.currentTimeMillis()
        // Example: last sync at 1,000,000 ms and now 11,900,001 ms gives a gap of 10,900,001 ms,
        // which is over 10,800,000 ms (three hours), so both configs resync; a stored time of 0
        // means never synced.
        val needSyncControl = (lastRequestRemoteTime == 0L) || (currentTime - lastRequestRemoteTime > 10800000L)
        // When the remote config is fresh, the limit strategy is still fetched if its saved JSON
        // is empty; the read is done under the LimitManager lock.
        val needSync = if (needSyncControl) true else {
            val limitManager = LimitManager.getInstance(context)
            val lock: ReentrantLock = limitManager.lock
            lock.lock()
            val limitJson = PrefsUtils.getPrefs(limitManager.context).getString("preference_ad_limit_strategy_data_json", "")
            lock.unlock()
            TextUtils.isEmpty(limitJson)
        }
        // The response is handled by RemoteConfigListener, which receives this manager; the flag
        // is raised before the async call so a second caller does not start another.
        if (needSync && !limitFetching) {
            limitFetching = true
            AdLog.debug("从线上获取广告禁用策略配置==>APPID:$originAppId")
            val requestParams = requestParams.commonParams()
            requestParams["app_id"] = originAppId
            NetManager.getInstance().fastRequestStringAsync(if (context is Application) context else context.applicationContext, GlobalConfig.getInstance().domainConfig.getDomainUrl(1) + "/adcontrol.php", Method.GET, null, Params.create(requestParams), RemoteConfigListener(this))
        }
        // Read through the synchronized getter so the first call here may load from preferences or
        // the asset.
        val configMap = adConfig
        this.adConfigMap = configMap
        if (loader != null) {
            // A unit id with no entry gives null, and if the lookup, override or clone yields null
            // the loader fails with ad_config_is_null.
            val adControllerData: ControllerData? = configMap?.get(originUnitId)
            val overrideData: ControllerData? = TestManager.tryOverrideControllerData(originUnitId, adControllerData)
            val testAdData: ControllerData? = overrideData?.clone()
            if (testAdData == null) (loader.source as AdLoadManager).notifyRequestFailure("ad_config_is_null")
            else {
                val data = loader.source as AdLoadManager
                AdLog.info(String.format("%s ==> AdTypeId:%d,AmberAppId:%s,AmberPlacementId:%s", "广告配置获取成功", data.adTypeId, data.originAppId, data.originPlacementId))
                AdLog.info("======================================================")
                val adType: Int = data.adTypeId
                val loadMethod = testAdData.loadMethod
                var tempLoadMethodForLog = 1
                // Normalizes the load method: 13 and 14 are kept for any type, and otherwise only
                // methods allowed for the ad type are kept, others become 1. Example: type 3 with
                // method 5 keeps 5, while an ad type outside 1 to 5 and 8 always gets 1.
                when (loadMethod) {
                    14, 13 -> tempLoadMethodForLog = loadMethod
                    else -> when (adType) {
                        1, 2, 5 -> {
                            tempLoadMethodForLog = if (loadMethod == 1 || SdkUtils.isWaterfall(loadMethod) || SdkUtils.isPrivateLoad(loadMethod) || SdkUtils.isPriceHike(loadMethod) || loadMethod == 5) {
                                loadMethod
                            } else {
                                1
                            }
                        }
                        3, 4 -> {
                            tempLoadMethodForLog = if (loadMethod == 1 || SdkUtils.isWaterfall(loadMethod) || SdkUtils.isFullScreenLoad(loadMethod) || SdkUtils.isPriceHike(loadMethod) || loadMethod == 5) {
                                loadMethod
                            } else {
                                1
                            }
                        }
                        8 -> {
                            tempLoadMethodForLog = if (loadMethod == 1 || SdkUtils.isWaterfall(loadMethod) || SdkUtils.isFullScreenLoad(loadMethod) || loadMethod == 5) {
                                loadMethod
                            } else {
                                1
                            }
                        }
                        else -> tempLoadMethodForLog = 1
                    }
                }
                // The normalized value drives both the log below and the strategy choice further
                // down.
                testAdData.loadMethod = tempLoadMethodForLog
                AdLog.info(String.format("AdTypeId:%d,LoadMethod:%d,AmberAppId:%s,AmberPlacementId:%s==>%s", data.adTypeId, testAdData.loadMethod, data.originAppId, data.originPlacementId, if (testAdData.adList == null) "NULL" else testAdData.adList.toString()))
                AdLog.info("======================================================")
                // Reset before filtering so a reason left from an earlier request on the same
                // loader is not reported again.
                data.errorReason = ""
                data.errorType = -1
                val adDataList: MutableList<AdData>? = testAdData.adList
                val newAdDataList: MutableList<AdData> = ArrayList()
                if (adDataList != null && adDataList.isNotEmpty()) {
                    val removeIdSet: MutableSet<String?> = HashSet()
                    // Each ad is checked against the current LimitManager entries; a limited
                    // platform is dropped from the chain and recorded in removeIdSet.
                    for (adData in adDataList) {
                        val platformId: Int = adData.platform
                        val limitManager = LimitManager.getInstance(data.getContext())
                        val idString = java.lang.String.valueOf(platformId)
                        var isPlatformIdLimited: Boolean
                        // With no limit entries at all, every ad passes.
                        if (!TextUtils.isEmpty(idString) && !limitManager.limits.isEmpty()) {
                            val iterator = limitManager.limits.iterator()
                            // set when an expired limit entry is met, so the entries get refreshed
                            var hasExpired = false
                            isPlatformIdLimited = false
                            while (iterator.hasNext()) {
                                val limitInfo = iterator.next() as LimitInfo?
                                if (limitInfo != null) {
                                    // An entry is expired when start plus duration is at or before
                                    // now, for example start 1000 with duration 500 expires at
                                    // 1500; expired entries are skipped but mark that limits need
                                    // refreshing.
                                    if (limitInfo.limitStartTimestamp + limitInfo.limitDuration <= System.currentTimeMillis()) {
                                        hasExpired = true
                                        continue
                                    }
                                    // An entry applies if its platformId is ID_ALL or equals this
                                    // platform's id as text.
                                    if (!TextUtils.equals("ID_ALL", limitInfo.platformId) && !TextUtils.equals(idString, limitInfo.platformId)) {
                                        continue
                                    }
                                    if (AmberAdSdk.getInstance().isTestAd) {
                                        AdLog.error("limit $idString , info :$limitInfo", null)
                                        AdLog.error("limit  until now = " + (System.currentTimeMillis() - limitInfo.limitStartTimestamp), null)
                                    }
                                    isPlatformIdLimited = true
                                    // Stops at the first matching entry, so hasExpired only
                                    // reflects expired entries seen before that match.
                                    break
                                }
                            }
                            if (hasExpired) {
                                // Calling updateLimits(null) refreshes the entries once per ad,
                                // and only when an expired entry was seen.
                                limitManager.updateLimits(null)
                            }
                            AdLog.error("limit  for  $idString = $isPlatformIdLimited", null)
                        } else {
                            isPlatformIdLimited = false
                        }
                        if (isPlatformIdLimited) {
                            // A set keeps one tag per platform, so two ads on limited platform 7
                            // give errorReason ad_remove_limit_7 if the list ends up empty.
                            removeIdSet.add("limit_$platformId")
                            AdLog.warn(String.format("【%s->Limit】广告移除 %d 平台", AdTypeUtil.getTypeName(data.adTypeId).uppercase(Locale.getDefault()), platformId))
                        } else {
                            newAdDataList.add(adData)
                        }
                    }
                    // errorType 2 means every ad was removed by limits; errorType 1 below means
                    // the configured list was empty or missing.
                    if (newAdDataList.isEmpty()) {
                        data.errorType = 2
                        data.errorReason = ("ad_remove_" + TextUtils.join("_", removeIdSet))
                    }
                } else {
                    data.errorReason = "ad_chains_is_empty"
                    data.errorType = 1
                }
                AdLog.info("广告请求链的最终配置：$newAdDataList")
                val adControllers: MutableList<AdController?> = ArrayList()
                if (newAdDataList.isNotEmpty()) {
                    val raw = StringBuilder()
                    var errorFlags = 0
                    var biddingIndex = 0
                    for (adData in newAdDataList) {
                        // The index passed is the count of controllers kept so far, so skipped ads
                        // leave no gaps in positions.
                        val adController = data.createAdLoader(data, adControllers.size, testAdData, adData)
                        if (adController == null) {
                            // Error flags are OR-ed bits: 3 for a null controller and 4 for the
                            // over-value check, so both happening gives 7; raw records each reason
                            // text only once.
                            errorFlags = errorFlags or 3
                            if (raw.lastIndexOf("create") == -1) {
                                raw.append("create_controller_null,")
                            }
                            continue
                        }
                        // Every controller holds the same growing list, which is later wrapped and
                        // handed to the strategies.
                        adController.controllers = adControllers
                        // Only platform 50002 controllers go through the top value check; those
                        // over value are dropped, and the rest get bidding info with a running
                        // index when the load method is a bidding one. For example, three kept
                        // 50002 controllers get indices 0, 1 and 2.
                        if (adData.platform == 50002) {
                            if (data.topValueChecker.isOverValue(adController)) {
                                errorFlags = errorFlags or 4
                                if (raw.lastIndexOf("admob_over_value") == -1) {
                                    raw.append("admob_over_value,")
                                }
                                AdLog.verbose("TopValue -> Result <- Admob is over value,it would not added in the RequestAdChain anyway", null)
                                continue
                            } else {
                                val isBidding = BiddingSupport.getInstance().isBiddingLoadMethod(testAdData.loadMethod)
                                if (isBidding) {
                                    adController.biddingConfig = AdRequestConfig.createBiddingInfo(data.requestConfig, biddingIndex++)
                                }
                            }
                        }
                        adControllers.add(adController)
                    }
                    // Reason and flags are overwritten only when no controller survived, for
                    // example create_controller_null,admob_over_value, with flags 7.
                    if (adControllers.isEmpty()) {
                        data.errorReason = raw.toString()
                        data.errorType = errorFlags
                    }
                } else {
                    AdLog.debug("inflateSpaceView 广告链为空 不Inflate占位")
                }
                // The strategies receive a read-only view of the same list the controllers refer
                // to.
                val controllers: MutableList<AdController?> = Collections.unmodifiableList(adControllers)
                // The filtered list replaces the ad list on the working data, so limited platforms
                // are not visible to the strategy.
                testAdData.adList = newAdDataList
                val originUnitId = data.originPlacementId
                val adTypeId = data.adTypeId
                // An empty chain sends lib_ad_load_empty with the reason and empty_type, then
                // fails the request; the chain is not told it is ready.
                if (controllers.isEmpty()) {
                    val value = Bundle()
                    value.putString("reason", data.errorReason)
                    value.putString("unit_id", originUnitId)
                    value.putString("mAdTypeName", AdTypeUtil.getTypeName(adTypeId))
                    value.putString("ad_type", adTypeId.toString())
                    value.putString("empty_type", data.errorType.toString())
                    StatisticalEvents.sendEventWithParams("lib_ad_load_empty", value)
                    data.notifyRequestFailure("controller_data_is_empty")
                } else {
                    val chain = data.chain
                    val requestConfig = data.requestConfig
                    // Event data records both the normalized and the original load method for this
                    // request.
                    val eventData = EventDataImpl().apply {
                        this.adType = adTypeId // 广告类型
                        this.originAppId = data.originAppId
                        this.originPlacementId = originUnitId
                        this.configId = testAdData.configId
                        this.requestMethod = testAdData.loadMethod
                        this.originRequestMethod = testAdData.originLoadMethod
                        this.requestConfig = data.requestConfig
                    }
                    // The chain is notified before the strategy is built, so it has the event data
                    // before any load starts.
                    chain.onAdChainReady(requestConfig, AdConfigBuilder(eventData))
                    val strategyChain = data.chain
                    val adLoadMethod = testAdData.loadMethod
                    // Method 1 maps to one-by-one loading and 5 to StrategyStrategy. Price-hike
                    // methods take the branch below, 13 and 14 use the price-hike controllers, and
                    // any other method uses the waterfall.
                    val adStrategy: LoadStrategy = when (adLoadMethod) {
                        1 -> OneByOneStrategy(data, strategyChain, strategyChain, testAdData, controllers)
                        5 -> StrategyStrategy(data, strategyChain, strategyChain, testAdData, controllers)
                        else -> when {
                            SdkUtils.isPriceHike(adLoadMethod) -> {
                                // 根据广告类型动态设置价格涨幅的smartLoadMethod
                                testAdData.loadMethod = when (adTypeId) {
                                    3, 4 -> 8
                                    else -> 7
                                }
                                // Counts platform 50002 controllers and notes whether any platform
                                // 50001 controller is present; each entry is cast to
                                // BaseAdController.
                                var adRequestTypePlatformCount = 0
                                var hasAm = false
                                for (ad in controllers) {
                                    val platformId = (ad as BaseAdController).platformId
                                    if (platformId == 50002) {
                                        adRequestTypePlatformCount++
                                    } else if (platformId == 50001) {
                                        hasAm = true
                                    }
                                }
                                // With more than three 50002 controllers, for example four and no
                                // 50001, the smart method is 9, so CloudSmithAdLoader is used.
                                // PlatformAdSelector is picked only when a 50001 is present and
                                // the original method is 11.
                                if (adRequestTypePlatformCount > 3) {
                                    data.hasStarted = true
                                    val smartLoadMethod = if (!hasAm) 9 else adLoadMethod
                                    if (smartLoadMethod == 11) {
                                        PlatformAdSelector(data, strategyChain, strategyChain, testAdData)
                                    } else CloudSmithAdLoader(data, strategyChain, strategyChain, testAdData)
                                } else {
                                    // With three or fewer 50002 controllers, method 11 still picks
                                    // PlatformAdSelector and marks the loader started, and any
                                    // other method uses the waterfall.
                                    if (adLoadMethod == 11) {
                                        data.hasStarted = true
                                        PlatformAdSelector(data, strategyChain, strategyChain, testAdData)
                                    } else WaterfallStrategy(data, strategyChain, strategyChain, testAdData, controllers)
                                }
                            }

                            // Both methods wrap the chain in a forwarding listener. Method 14
                            // passes a copy without nulls, and 13 passes the read-only list as is.
                            adLoadMethod == 14 || adLoadMethod == 13 -> {
                                val countryBasedListener = ForwardingAdListener(strategyChain)
                                if (AmberAdSdk.getInstance().isTestAd) {
                                    AdLog.verbose("PriceHike - Creating strategy(${testAdData.loadMethod}) with ${controllers.size} controllers", null)
                                }
                                if (testAdData.loadMethod == 14) PriceHikeController(data, strategyChain, countryBasedListener, testAdData, controllers.filterNotNull())
                                else PriceHikeController2(data, strategyChain, countryBasedListener, testAdData, controllers)
                            }

                            else -> WaterfallStrategy(data, strategyChain, strategyChain, testAdData, controllers)
                        }
                    }
                    // start is called before loadAd on every strategy.
                    adStrategy.start()
                    adStrategy.loadAd()
                }
            }
        }
        // The remote config request runs after the chain is started, so this call uses the cached
        // config and the response serves later calls.
        if (needSyncControl) {
            synchronized(this) {
                if (!AmberAdSdkImpl.getInnerInstance().isMockedAd()) {
                    // Returning here only skips a duplicate remote request, since nothing else
                    // follows in the method.
                    if (remoteFetching) return
                    remoteFetching = true
                    val adService = AdApiFactory.getAdApi()
                    AdLog.debug("从线上获取广告配置$originAppId")
                    val iAdCallback = AdLoadStatistics(context)
                    val requestParams = requestParams.commonParams()
                    requestParams["app_id"] = originAppId
                    // The remote request adds with_ecpm=1 to the common parameters; its result and
                    // statistics go to the holder built from this manager and the callback.
                    requestParams["with_ecpm"] = "1"
                    adService.getAdSort(requestParams).enqueue(MultiRoleHolder(1, this, iAdCallback))
                }
            }
        }
    }

    /**
     * 解析广告配置对象
     * 1、将数据转换成新的对象结构返回
     */
    fun parseConfig(adRequestData: AdRequestData?): HashMap<String?, ControllerData?>? {
        // 构造新的config数据结果对象
        var resultDataMap: HashMap<String?, ControllerData?>? = null
        // Returns null when the input, its configure block or its controller list is missing,
        // which the getter treats as no config from that source.
        if (adRequestData != null) {
            val configureData: ConfigureData? = adRequestData.configure
            if (configureData != null) {
                // A null config is stored as the text "null"; it is written to preferences under
                // ad_data_config on every parse.
                val config: String = java.lang.String.valueOf(configureData.config)
                PrefsUtils.getEditor(context)
                    .putString("ad_data_config", config)
                    .apply()

                // 获取并设置广告的是否属于隐私区域
                StatisticalManager.getInstance()
                    .setDoNotSellRegion(configureData.doNotSellRegion)

                val configGlobal: String = java.lang.String.valueOf(configureData.configGlobal)
                val adMGEcpmFiller: MultiValueWrapper?
                if (!TextUtils.isEmpty(configGlobal)) {
                    adMGEcpmFiller = MultiValueWrapper(2, false)
                    adMGEcpmFiller.target = HashMap<String?, Double?>()
                    if (TextUtils.isEmpty(configGlobal)) {
                        AdLog.error("AdManagerEcpmFiller==> config is null", null)
                    } else {
                        try {
                            // Expects an object admanager_ecpm_list that maps placement ids to
                            // numbers, read as a map of String to Double.
                            val map = JSONObject(configGlobal).getJSONObject("admanager_ecpm_list")
                            val typeToken = object : TypeToken<HashMap<String?, Double?>>() {}.type
                            adMGEcpmFiller.target = JsonParser().fromJsonWithType(map.toString(), typeToken) as HashMap<*, *>?
                        } catch (e: JSONException) {
                            AdLog.error("AdManagerEcpmFiller==> parse config failed $configGlobal", null)
                            AdLog.error("AdManagerEcpmFiller==> error:", e)
                        }
                    }
                } else {
                    adMGEcpmFiller = null
                }

                // Controllers are keyed by unitId; a repeated unitId keeps the last one in the
                // list.
                val controllers: List<ControllerData>? = configureData.controller
                if (controllers != null) {
                    val resultMap: HashMap<String?, ControllerData?> = HashMap()
                    resultDataMap = resultMap
                    for (controllerData in controllers) {
                        if (adMGEcpmFiller != null) {
                            @Suppress("UNCHECKED_CAST")
                            val ecpmMap = adMGEcpmFiller.target as HashMap<String?, Double?>
                            // Only ads of platform 50044 are touched. A missing placement gives
                            // -1.0 and a value of 0.0 or less sets nothing, while 1.5 sets ecpm
                            // "1.5" on the ad's extra data, creating it if needed.
                            if (!ecpmMap.isEmpty()) {
                                val adList: List<AdData> = controllerData.adList
                                adList
                                    .filter { it.platform == 50044 }
                                    .forEach {
                                        val ecpm: Double = ecpmMap[it.placementId] ?: -1.0
                                        var extra: ExtraData? = it.extraData
                                        if (!(ecpm <= 0.0)) {
                                            if (extra == null) {
                                                extra = ExtraData()
                                            }
                                            extra.setEcpm(ecpm.toString())
                                        }
                                        if (extra != null) {
                                            it.extraData = extra
                                        }
                                    }
                            }
                        }
                        resultMap[controllerData.unitId] = controllerData
                    }
                }
            }
        }
        return resultDataMap
    }

    companion object {
        @Volatile
        @JvmField
        var instance: AdConfigManager? = null

        /**
         * Double-checked locking on the class with a volatile field, so only one instance is
         * stored even when first calls race.
         */
        @JvmStatic
        fun getInstance(): AdConfigManager {
            if (instance == null) {
                synchronized(AdConfigManager::class.java) {
                    if (instance == null) {
                        instance = AdConfigManager()
                    }
                }
            }
            return instance!!
        }
    }
}
