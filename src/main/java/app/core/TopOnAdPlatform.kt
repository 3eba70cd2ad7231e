/*
 * Adapts the TopOn SDK to the SdkInitializer contract: it reports a name, a version that depends
 * on the build type, and a priority read from manifest meta-data. It also starts the SDK and
 * creates loaders for ad placements. initialize2 runs its steps in order: it enables network
 * logging in test mode, decides the personalized-ad status from stored consent, picks the app id,
 * optionally logs an init event, and finally calls ATSDK.init. createLoader swaps in fixed test
 * placement ids when test mode is on and otherwise passes the config through unchanged.
 */
package app.core

import android.content.Context
import android.os.Bundle
import com.renrafen.lib.config.GlobalConfig
import com.renrafen.lib.statistical.privacy.PrivacyManager
import com.anythink.core.api.ATSDK
import com.lanbelor.ads.AmberAdSdk
import com.unity3d.services.core.properties.ClientProperties

class TopOnAdPlatform(appId: String, appKey: String) : SdkInitializer() {

    val appKey: String
    val appId: String

    init {
        this.appId = appId
        this.appKey = appKey
    }

    /**
     * version also serves as the platform key passed to getAppIdByPlatform, so debug and release
     * builds look up different app id entries.
     */
    override val version: Int
        get() = if (GlobalConfig.getInstance().isDebug()) 50037 else 50055

    override val name: String
        get() = "topon"

    override val priority: Int get() {
        return ManifestUtils.getIntMetaData("LIB_AD_TOPON_VERSION_CODE")
    }

    override fun getSecondaryName(): String {
        return appKey
    }

    /**
     * The appKey2 argument, not the appKey field, is what reaches the init event and ATSDK.init.
     * The appKey field is only returned by getSecondaryName.
     */
    override fun initialize2(context: Context, appKey2: String) {
        val abAdSdk: AmberAdSdk? = AmberAdSdk.getInstance()
        val testAd = abAdSdk?.isTestAd() ?: false
        val topOnAppId: String = appId
        var isPersonalizedAd = false
        if (testAd) {
            ATSDK.setNetworkLogDebug(true)
            ATSDK.integrationChecking(ClientProperties.getApplicationContext())
        }
        // When skipAdId is set, consent is not consulted and isPersonalizedAd stays false.
        if (!AdIdProvider.skipAdId) {
            if (ConsentManager.instance == null) {
                ConsentManager.instance = ConsentManager(context)
            }
            // With consent status 1, the privacy manager decides, and ads are personalized only if
            // the user has not refused data collection. Any other status counts as personalized
            // only when it equals 3.
            isPersonalizedAd =
                if (ConsentManager.instance.consentInfo.getConsentStatus() == 1) {
                    val consent = PrivacyManager.getInstance()
                        .isUserRefusedAuthorizeDataCollection(context)
                    !consent
                } else {
                    if (ConsentManager.instance == null) {
                        ConsentManager.instance = ConsentManager(context)
                    }
                    ConsentManager.instance.consentInfo.getConsentStatus() == 3
                }
        }
        // Only the true case calls setPersonalizedAdStatus; the false case makes no call at all.
        if (isPersonalizedAd) {
            ATSDK.setPersonalizedAdStatus(1)
        }

        // App id precedence: the test id in test mode. Otherwise the id AdConfigManager returns
        // for this version. If the manager is missing, returns null or throws, the constructor's
        // appId is used.
        val topOnAppId2 =
            if (testAd) "TOPON_TEST_APP_ID" else try {
                AdConfigManager.getInstance()?.getAppIdByPlatform(version) ?: appId
            } catch (ex: Exception) {
                topOnAppId
            }

        ProcessUtils.ensureInit()
        val dotOpen = ProcessUtils.getConfig().getValue("lib_topon_dot_open")
        // The init event is logged unless the remote value lib_topon_dot_open has source 2 and
        // reads false; any other source means the event is logged.
        val loggerStatus = if (dotOpen.source == 2) dotOpen.asBoolean() else true
        if (loggerStatus) {
            val consent: Bundle = Bundle().apply {
                putString("appId", topOnAppId2)
                putString("appKey", appKey2)
            }
            // The configured id is looked up again only for the event. On failure the exception
            // message is stored under getAppIdErr instead of getAppId, and initialization still
            // goes on.
            try {
                val prevAppId: String = AdConfigManager.getInstance()?.getAppIdByPlatform(version) ?: ""
                consent.putString(
                    "getAppId",
                    prevAppId
                )
            } catch (ex: Exception) {
                AdLog.logError("ToponAdPlatformCreator", ex)
                consent.putString(
                    "getAppIdErr",
                    ex.message
                )
            }
            AdEventTools.logEvent(consent, "lib_ad_init_topon")
        }
        // Runs last, after consent and the app id are settled, with a CallbackAdapter that wraps
        // this instance.
        ATSDK.init(context, topOnAppId2, appKey2, null, CallbackAdapter(this, 28))

    }

    /**
     * In test mode, ad types 1 to 4 get a rebuilt config with a fixed test placement id, and type
     * 4 also has its adType set to 4 explicitly. Any other type, or non-test mode, uses config as
     * is.
     */
    override fun createLoader(adManager: AdLoader3, config: AdConfig): AdController3 {
        var adConfig2: BaseAdConfig = config
        if (AmberAdSdk.getInstance().isTestAd) {
            val intValue = config.adType
            when (intValue) {
                1 -> adConfig2 = AdConfigType1.newBuilder(config).run {
                    placementId = "TOPON_TEST_PLACEMENT_ID_1"
                    AdConfigType1(this)
                }
                2 -> adConfig2 = AdConfigType2.newBuilder(config).run {
                    placementId = "TOPON_TEST_PLACEMENT_ID_2"
                    AdConfigType2(this)
                }
                3 -> {
                    val options = config.options
                    // A missing options object is treated the same as disabled options and gets
                    // the second test id.
                    adConfig2 = if (options != null && options.enabled) {
                        AdConfig.newBuilder(config).run {
                            placementId = "TOPON_TEST_PLACEMENT_ID_3"
                            AdConfig(this)
                        }
                    } else {
                        AdConfig.newBuilder(config).run {
                            placementId = "TOPON_TEST_PLACEMENT_ID_4"
                            AdConfig(this)
                        }
                    }
                }
                4 -> adConfig2 = AdConfigBuilder(config, false).run {
                    adType = 4
                    placementId = "TOPON_TEST_PLACEMENT_ID_5"
                    AdConfigType4(this)
                }
            }
        }
        return PlatformAdLoader(adManager, adConfig2, 2)
    }
}
