/*
 * Starts an ad load for this controller, choosing the network by loadMode and the format by
 * config.adTypeId. Mode 0 loads through AdMob, mode 1 through Facebook, and any other mode through
 * TopOn. Type ids 1 to 4 select native, banner, full-screen and rewarded requests; outside mode 1,
 * a splash-flagged extra config turns the full-screen request into app-open or splash. Each mode
 * first fails on an empty placement id. Mode 0 also fails when the active network is a VPN, and
 * TopOn fails when there is no activity. Failures found here go to listener.onAdFailedToLoad and
 * return at once; otherwise the network SDK's own callbacks report the result.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import com.renrafen.lib.config.GlobalConfig
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATWaterfallFilter
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.splashad.api.ATSplashAd
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.lanbelor.ads.AmberAdSdk
import java.util.HashMap
import app.core.AdmobAdvancedAdListener as AdmobNativeAdListener

/**
 * loadMode is fixed at construction, so one instance always loads from the same network.
 */
class PlatformAdLoader(chain: AdLoader3, config: AdConfigBuilder, val loadMode: Int) :
    AdController(chain, config) {

    /**
     * Each early return here follows a call to listener.onAdFailedToLoad with this controller and
     * an AdLoadError, before any SDK object is touched.
     */
    override fun loadAd() {
        when (loadMode) {
            0 -> {
                // TextUtils.isEmpty treats null and "" alike, so either one fails the load before
                // any network or SDK work.
                if (TextUtils.isEmpty(placementId)) {
                    AdLog.error(AdTypeUtil.getName(adType) + " " + EcpmUtil.getAdPlatformName(
                            adFormat
                        ) + " placementId is null."
                    )
                    listener.onAdFailedToLoad(this, AdLoadError.create(this, "placementId is null"))
                    return
                }
                val context: Context = mOwnerAdLoader.getContext()
                // Remote config is initialised before is_limit_vpn_ad is read.
                RemoteConfigHelper.ensureInit()
                val limitVpnValue = RemoteConfigHelper.getConfig().getValue("is_limit_vpn_ad")
                val isVpnConnected: Boolean
                // A remote value of false turns the VPN check off
                if (limitVpnValue.source == 2 && !limitVpnValue.asBoolean()) {
                    isVpnConnected = false
                } else {
                    var connected: Boolean
                    // The VPN test only looks at the active network's transports. No active
                    // network, no capabilities or any exception counts as not being on a VPN, so
                    // the load goes on.
                    try {
                        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        connected = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
                    } catch (e: Exception) {
                        AdLog.exception("VpnCheckUtils error:", e)
                        connected = false
                    }
                    AdLog.info("VpnCheckUtils isVpnConnected:$connected")
                    isVpnConnected = connected
                }
                // A detected VPN fails the request before any AdMob object is created.
                if (isVpnConnected) {
                    AdLog.error(AdTypeUtil.getName(adType) + " " + EcpmUtil.getAdPlatformName(
                            adFormat
                        ) + " request over vpn."
                    )
                    listener.onAdFailedToLoad(this, AdLoadError.create(this, "request over vpn"))
                    return
                }
                // Type 1 is native, 2 banner, 3 app-open or interstitial, and 4 rewarded. Any
                // other id fails with its number in the message, e.g. "Don't support AdTypeId:7.".
                val adTypeId = config.adTypeId
                when (adTypeId) {
                    1 -> {
                        // The native wrapper starts with no ad, a MonitorWrapper around its own
                        // native monitor, and a holder that points back at this controller.
                        val admobApi = PlatformAdLoaderAdmobAdvanced(this)
                        admobApi.nativeAd = null
                        admobApi.monitorWrapper = MonitorWrapper(admobApi.nativeMonitor)
                        val holder = ControllerHolder()
                        holder.controller = this
                        admobApi.controllerHolder = holder
                        AdLog.debug("Admob advanced：initAd")
                        AdLog.info("Admob advanced：placementId = ${admobApi.placementId}")
                        // The loader targets the request placement id and hands native ads to
                        // AdmobNativeLoadedListener. It takes its AdChoices corner from AmberAdSdk
                        // and asks for one image only.
                        val builder = AdLoader.Builder(admobApi.getAppContext(), admobApi.getRequestPlacementId())
                        builder.forNativeAd(AdmobNativeLoadedListener(admobApi))
                        admobApi.adLoader = builder.withAdListener(AdmobNativeAdListener(admobApi, 1))
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(AmberAdSdk.getInstance().getAdChoicesPlacement())
                                    .setRequestMultipleImages(false).build()
                            ).build()
                        // The wrapper is registered under its owner controller before its own
                        // loadAd runs.
                        AdRegistry.register(admobApi.ownerController, admobApi)
                        admobApi.loadAd()
                    }
                    2 -> {
                        val bannerAd = AdmobBannerAd(this)
                        AdLog.debug(bannerAd.tag + " loadAd")
                        // Extra request options are not supported for banners
                        if (bannerAd.config.extraConfig != null) {
                            // This throw leaves loadAd as an exception; listener is not told of
                            // the failure.
                            throw ClassCastException()
                        }
                        val request = AdRequestFactory.create(null)
                        // The request is reported, the banner view starts loading, and only then
                        // is the load monitor started.
                        bannerAd.requestReporter.onRequest(bannerAd)
                        bannerAd.adView.loadAd(request)
                        bannerAd.loadMonitor.onLoadStart(bannerAd)
                    }
                    3 -> {
                        val extra = config.extraConfig
                        // A splash-flagged extra config selects an app-open ad; without extras or
                        // without the flag, type 3 is an interstitial.
                        if (extra != null && extra.isSplash) {
                            val appOpenAd = AdmobAppOpenAd(this)
                            AdLog.debug("AdMobOpenAdloadAd")
                            val request = AdRequestFactory.create(appOpenAd.config.extraConfig)
                            appOpenAd.requestReporter.onRequest(appOpenAd)
                            // The result arrives later through mAppOpenAdLoadCallback; this call
                            // only starts the request.
                            AppOpenAd.load(
                                appOpenAd.getAppContext(),
                                appOpenAd.getRequestPlacementId(),
                                request,
                                appOpenAd.mAppOpenAdLoadCallback
                            )
                            appOpenAd.loadMonitor.onLoadStart(appOpenAd)
                        } else {
                            val interstitial = FullScreenAdRequest(this, 0)
                            val monitor = interstitial.loadMonitor
                            // adHandle wraps the same monitor that onLoadStart is called on below,
                            // after InterstitialAd.load has been issued.
                            interstitial.adHandle = MonitorWrapper(monitor)
                            AdLog.debug("AdmobInterstitialAd：initAd")
                            AdLog.info("AdmobInterstitialAd：placementId = " + interstitial.placementId)
                            AdRegistry.register(interstitial.ownerController, interstitial)
                            AdLog.debug("AdmobInterstitialAd：loadAd")
                            // Unlike banner and rewarded requests, interstitial and app-open
                            // requests pass the extra config on to AdRequestFactory.
                            val request = AdRequestFactory.create(interstitial.config.extraConfig)
                            interstitial.requestReporter.onRequest(interstitial)
                            InterstitialAd.load(
                                interstitial.getAppContext(),
                                interstitial.getRequestPlacementId(),
                                request,
                                AdmobInterstitialLoadCallback(interstitial, 0)
                            )
                            monitor.onLoadStart(interstitial)
                        }
                    }
                    4 -> {
                        val rewardedAd = AdmobRewardedAd(this)
                        val tag = rewardedAd.tag
                        AdLog.debug("$tag loadAd")
                        // Extra request options are not supported for rewarded ads
                        if (rewardedAd.config.extraConfig != null) {
                            throw ClassCastException()
                        }
                        // Rewarded requests follow the banner pattern: null extras, report, load,
                        // then monitor start.
                        val request = AdRequestFactory.create(null)
                        AdLog.info("$tag placementId = ${rewardedAd.placementId}")
                        rewardedAd.requestReporter.onRequest(rewardedAd)
                        RewardedAd.load(
                            rewardedAd.getAppContext(),
                            rewardedAd.getRequestPlacementId(),
                            request,
                            AdmobRewardedLoadCallback(rewardedAd, 0)
                        )
                        rewardedAd.loadMonitor.onLoadStart(rewardedAd)
                    }
                    else -> listener.onAdFailedToLoad(
                        this,
                        AdLoadError.create(this, String.format("Don't support AdTypeId:%d.", adTypeId))
                    )
                }
            }
            // The Facebook branch skips the VPN check. Each supported type constructs its wrapper
            // with a null key and calls requestAd with an empty argument.
            1 -> {
                if (TextUtils.isEmpty(placementId)) {
                    AdLog.error(
                        "%s %s placementId is null.".format(
                            AdTypeUtil.getName(adType),
                            EcpmUtil.getAdPlatformName(adFormat)
                        )
                    )
                    listener.onAdFailedToLoad(this, AdLoadError.create(this, "placementId is null"))
                    return
                }
                val adTypeId = config.adTypeId
                when (adTypeId) {
                    1 -> {
                        FacebookNativeAd(this, null).requestAd("")
                    }
                    2 -> {
                        // The cast throws for a config of another class. A BannerAdConfig still
                        // ends in an unsupported failure, since banners have no Facebook path
                        // here.
                        val bannerConfig = config as BannerAdConfig
                        listener.onAdFailedToLoad(
                            this,
                            AdLoadError.create(this, "Don't support AdTypeId:" + adTypeId + ".")
                        )
                    }
                    3 -> {
                        FacebookInterstitialAd(this, null).requestAd("")
                    }
                    4 -> {
                        FacebookRewardedAd(this, null).requestAd("")
                    }
                    else -> listener.onAdFailedToLoad(
                        this,
                        AdLoadError.create(this, "Don't support AdTypeId:" + adTypeId + ".")
                    )
                }
            }
            else -> {
                if (TextUtils.isEmpty(placementId)) {
                    AdLog.error(AdTypeUtil.getName(adType) + " " + EcpmUtil.getAdPlatformName(
                            adFormat
                        ) + " placementId is null."
                    )
                    listener.onAdFailedToLoad(this, AdLoadError.create(this, "placementId is null"))
                    return
                }
                // TopOn requests need an activity from the owning loader; without one the load
                // fails with "activity is null".
                if (mOwnerAdLoader.getActivity() == null) {
                    listener.onAdFailedToLoad(this, AdLoadError.create(this, "activity is null"))
                    return
                }
                when (config.adTypeId) {
                    1 -> {
                        val nativeHolder = TopOnNativeHolder(this)
                        // Native size is the screen width in pixels, with three quarters of it as
                        // height, in integer math: 1080 gives 810, and 1081 gives 3243 / 4 = 810.
                        val widthTopOn = GlobalConfig.getInstance().globalContext.resources.displayMetrics.widthPixels
                        val heightTopOn = widthTopOn * 3 / 4
                        val params = HashMap<String, Any>()
                        params["key_width"] = widthTopOn
                        params["key_height"] = heightTopOn
                        nativeHolder.requestReporter.onRequest(nativeHolder)
                        val nativeLoader = nativeHolder.nativeLoader
                        // With a null nativeLoader neither call runs, so this branch starts no
                        // request.
                        nativeLoader?.setLocalExtra(params)
                        nativeLoader?.makeAdRequest()
                    }
                    2 -> {
                        val adView5 = BannerAdView(this)
                        adView5.requestReporter.onRequest(adView5)
                        // The TopOn banner starts its monitor before loadAd, the reverse of the
                        // AdMob banner order.
                        adView5.loadMonitor.onLoadStart(adView5)
                        (adView5.bannerView as ATBannerView).loadAd()
                    }
                    3 -> {
                        val extra = config.extraConfig
                        if (extra != null && extra.isSplash) {
                            // Splash-flagged configs build an ATSplashAd bound to the request
                            // placement id and keep it on adHandle. The ad is loaded after
                            // reporting and monitor start.
                            val splash = FullScreenAdRequest(this, 1)
                            val splashListener = ListenerAdapter(splash, 29)
                            val splashAd = ATSplashAd(splash.getAppContext(), splash.getRequestPlacementId(), splashListener)
                            splash.adHandle = splashAd
                            splash.requestReporter.onRequest(splash)
                            splash.loadMonitor.onLoadStart(splash)
                            splashAd.loadAd()
                        } else {
                            val interstitial = TopOnInterstitialAd(this)
                            interstitial.requestReporter.onRequest(interstitial)
                            interstitial.loadMonitor.onLoadStart(interstitial)
                            // expectedEcpm comes from the owner controller, which must be an
                            // EcpmAdController or the cast throws.
                            val expectedEcpm = (interstitial.ownerController as EcpmAdController).expectedEcpm
                            // A positive expectedEcpm becomes targetEcpm and replaces any filter
                            // on the placement. With 2.5, for example, normal, C2S and S2S entries
                            // must pass lessThanPrice(2.5) in USD.
                            if (expectedEcpm > 0.0) {
                                interstitial.targetEcpm = expectedEcpm
                                ATSDK.removeFilterWithPlacementId(interstitial.getRequestPlacementId())
                                // Only keep waterfall entries priced at or below the expected eCPM
                                val filter = ATWaterfallFilter()
                                    .filterBidTypes(
                                        listOf(ATWaterfallFilter.NORMAL, ATWaterfallFilter.C2S, ATWaterfallFilter.S2S)
                                    )
                                    .filterAdPrice(
                                        ATWaterfallFilter.PriceInterval(ATAdConst.CURRENCY.USD).lessThanPrice(expectedEcpm)
                                    )
                                ATSDK.putFilter(interstitial.getRequestPlacementId(), filter)
                            } else {
                                // A zero or negative expectedEcpm sets targetEcpm to 1e-10 and
                                // removes any filter, so the waterfall is not restricted by price.
                                interstitial.targetEcpm = 1e-10
                                ATSDK.removeFilterWithPlacementId(interstitial.getRequestPlacementId())
                            }
                            // The price log is written only when AmberAdSdk is in test-ad mode.
                            if (AmberAdSdk.getInstance().isTestAd()) {
                                AdLog.verbose(
                                    "PriceHike - filterNetworkPlacementIds:" + interstitial.getRequestPlacementId()
                                            + " - filterAdPrice(\u5c0f\u4e8e\u7b49\u4e8e\u9884\u671fecpm):" + expectedEcpm,
                                    null
                                )
                            }
                            // The load is issued after the filter is put or removed, so this
                            // request uses the current setting.
                            interstitial.interstitialAd.load()
                        }
                    }
                    4 -> {
                        // Rewarded TopOn requests report, start the monitor, then call load on the
                        // SDK object.
                        val rewardedAd = TopOnRewardedAd(this)
                        rewardedAd.requestReporter.onRequest(rewardedAd)
                        rewardedAd.loadMonitor.onLoadStart(rewardedAd)
                        (rewardedAd.rewardVideoAd as ATRewardVideoAd).load()
                    }
                    else -> listener.onAdFailedToLoad(
                        this,
                        AdLoadError.create(
                            this,
                            "Don't support AdTypeId:" + config.adTypeId + "."
                        )
                    )
                }
            }
        }
    }
}
