/*
 * Sets up the Audience Network ad SDK under the name facebook. initialize2 starts the SDK with an
 * InitCallback and applies test, data-processing and debug settings from the ad SDK's test flag
 * and config. It then copies the test flag to CoroutineLauncher and dispatches on the shared
 * InitNotifier. createLoader returns a banner controller or a platform loader for each placement.
 * In test mode it first rebuilds the config by ad format, using test ids and prefixed unit ids.
 */
package app.core

import android.content.Context
import app.core.FacebookAdSettings as AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.lanbelor.ads.AmberAdSdk

class FacebookAdProvider : SdkInitializer() {

    override val name: String
        get() = "facebook"

    override val version: Int
        get() = 50001

    override val priority: Int
        get() = ManifestUtils.readInt("LIB_AD_FACEBOOK_VERSION_CODE")

    public override fun initialize2(context: Context, applicationId: String) {
        // SDK initialization is started before any of the settings below are applied.
        AudienceNetworkAds.buildInitSettings(context)
            .withInitListener(InitCallback(this, 24))
            .initialize()

        AdSettings.setTestMode(AmberAdSdk.getInstance().isTestAd)

        // tempFlag chooses the data-processing call with the two extra numbers; otherwise only an
        // empty options array is passed.
        if (AdConfigManager.getInstance().tempFlag) {
            AdSettings.setDataProcessingOptions(arrayOf<String>(), 1, 1000)
        } else {
            AdSettings.setDataProcessingOptions(arrayOf<String>())
        }

        AdSettings.setDebugBuild(AmberAdSdk.getInstance().isTestAd())

        // The SDK debugger is turned on only for test ads.
        if (AmberAdSdk.getInstance().isTestAd()) {
            AdSettings.turnOnSDKDebugger(context)
        }

        val applicationContext = context.applicationContext

        // Both steps lock the BackPressedCallbacks class. The test flag write also holds the
        // CoroutineLauncher class lock, taken in that nested order.
        synchronized(BackPressedCallbacks::class.java) { BackPressedCallbacks.setup(applicationContext, "") }

        val isTestAd = AmberAdSdk.getInstance().isTestAd
        synchronized(
            BackPressedCallbacks::class.java
        ) {
            synchronized(
                CoroutineLauncher::class.java
            ) { CoroutineLauncher.testMode = isTestAd }
        }

        // Dispatches null on the companion notifier after every setting above has been applied.
        INSTANCE.dispatch(null)
    }

    override fun createLoader(adManager: AdLoader3, config: AdConfig): AdController3 {
        val placement = config.placement
        val unitId = config.unitId
        val appId = config.appId

        // isBanner decides both the test ids and which controller is returned.
        val isBanner = ChannelFactory.isBanner(placement)

        // Outside test mode the config passes through unchanged, and so do formats other than 1 to
        // 4.
        val actualConfig: BaseAdConfig = if (AmberAdSdk.getInstance().isTestAd) {
            when (config.adFormat) {
                1 -> {
                    val builder = InlineBannerConfig.newBuilder(config)
                    // Banner placements get fixed test ids. Other placements keep appId and get a
                    // unit id that ErrorLogger.concat builds from a test-type prefix and unitId.
                    builder.appIdOverride = if (isBanner) {
                        "YOUR_APP_ID"
                    } else {
                        appId
                    }
                    builder.unitIdOverride = if (isBanner) {
                        "YOUR_PLACEMENT_ID"
                    } else {
                        ErrorLogger.concat(
                            "IMG_16_9_APP_INSTALL#",
                            unitId
                        )
                    }
                    InlineBannerConfig(builder)
                }
                2 -> {
                    val builder = BannerConfig.newBuilder(config)
                    builder.appIdOverride = if (isBanner) {
                        "YOUR_APP_ID"
                    } else {
                        appId
                    }
                    builder.unitIdOverride = if (isBanner) {
                        "YOUR_PLACEMENT_ID"
                    } else {
                        ErrorLogger.concat(
                            "IMG_16_9_APP_INSTALL#",
                            unitId
                        )
                    }
                    BannerConfig(builder)
                }
                3 -> {
                    val builder = AdConfig.newBuilder(config)
                    builder.appIdOverride = if (isBanner) {
                        "YOUR_APP_ID"
                    } else {
                        appId
                    }
                    builder.unitIdOverride = if (isBanner) {
                        "YOUR_PLACEMENT_ID"
                    } else {
                        ErrorLogger.concat(
                            "IMG_16_9_APP_INSTALL#",
                            unitId
                        )
                    }
                    AdConfig(builder)
                }
                4 -> {
                    // Format 4 is built through EventDataImpl with adFormat set to 4 and a video
                    // test prefix, then wrapped in a RewardConfig.
                    val rewardBuilder = EventDataImpl(config, false)
                    rewardBuilder.adFormat = 4
                    rewardBuilder.appIdOverride = if (isBanner) {
                        "YOUR_APP_ID"
                    } else {
                        appId
                    }
                    rewardBuilder.unitIdOverride = if (isBanner) {
                        "YOUR_PLACEMENT_ID"
                    } else {
                        ErrorLogger.concat(
                            "VID_HD_9_16_39S_APP_INSTALL#",
                            unitId
                        )
                    }
                    RewardConfig(rewardBuilder)
                }
                else -> config
            }
        } else {
            config
        }

        // Banners get an AdBannerController. Every other placement gets a PlatformAdLoader with
        // the extra argument 1.
        return if (isBanner) {
            AdBannerController(adManager, actualConfig)
        } else {
            PlatformAdLoader(adManager, actualConfig, 1)
        }
    }

    companion object {
        /**
         * Shared notifier dispatched at the end of initialize2.
         */
        val INSTANCE = InitNotifier()
    }
}
