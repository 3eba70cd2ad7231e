package com.lanbelor.ads.applovin

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import app.core.AdConfig
import app.core.AdController3
import app.core.AdLoader3
import app.core.AdLog
import app.core.AppLovinAdController
import app.core.ManifestUtils
import app.core.SdkInitializer
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.lanbelor.ads.AmberAdSdk

/**
 * The AppLovin platform (id 50027). With [maxEnabled] its ads load through AppLovin MAX mediation,
 * otherwise through the plain AppLovin ad service. Bidders that need the SDK wait in [e] until it
 * has started.
 */
class AppLovinAdPlatformCreator @JvmOverloads constructor(
    @JvmField val maxEnabled: Boolean = true
) : SdkInitializer() {

    override val name: String
        get() = "applovin"

    override val version: Int
        get() = 50027

    override val priority: Int
        get() = ManifestUtils.readInt("LIB_AD_APPLOVIN_VERSION_CODE")

    /**
     * Starts the SDK with [applicationId] as the SDK key, or, when that is empty, the key the
     * manifest gives under "applovin.sdk.key".
     */
    public override fun initialize2(context: Context, applicationId: String) {
        val sdkKey = if (!TextUtils.isEmpty(applicationId)) applicationId else readManifestSdkKey(context)
        if (TextUtils.isEmpty(sdkKey)) {
            AdLog.error("AppLovin ==> no sdk key, init skipped")
            return
        }
        val sdk = AppLovinSdk.getInstance(context)
        sdk.settings.setVerboseLogging(AmberAdSdk.getInstance().isTestAd)
        val builder = AppLovinSdkInitializationConfiguration.builder(sdkKey, context)
        if (maxEnabled) {
            builder.setMediationProvider(AppLovinMediationProvider.MAX)
        }
        sdk.initialize(builder.build()) {
            AdLog.info("AppLovin ==> sdk initialized")
            notifyInitSuccess()
            e.onSdkReady()
        }
    }

    override fun createLoader(adManager: AdLoader3, config: AdConfig): AdController3 {
        return AppLovinAdController(adManager, config)
    }

    private fun readManifestSdkKey(context: Context): String? {
        return try {
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString("applovin.sdk.key")
        } catch (ex: PackageManager.NameNotFoundException) {
            null
        }
    }

    /**
     * Callbacks of bidders that need a started SDK. One added before the SDK has started runs when
     * it starts; one added later runs at once.
     */
    class BidderInitQueue {
        private val pending = ArrayList<Runnable>()
        private var ready = false

        /** Runs [callback] now if the SDK has started, else once it has. */
        fun a(callback: Runnable) {
            synchronized(this) {
                if (!ready) {
                    pending.add(callback)
                    return
                }
            }
            callback.run()
        }

        fun onSdkReady() {
            val callbacks: List<Runnable>
            synchronized(this) {
                ready = true
                callbacks = ArrayList(pending)
                pending.clear()
            }
            callbacks.forEach { it.run() }
        }
    }

    companion object {
        @JvmField
        val e = BidderInitQueue()
    }
}
