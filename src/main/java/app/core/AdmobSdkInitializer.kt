package app.core

import android.content.Context
import com.google.android.gms.ads.MobileAds

/**
 * The Google Mobile Ads (AdMob) platform, id 50002. Its ads load through PlatformAdLoader in mode
 * 0. AppStartupTask 0 puts the adaptive banner height into [extras] before the SDK starts.
 */
class AdmobSdkInitializer : SdkInitializer() {

    override val name: String
        get() = "admob"

    override val version: Int
        get() = 50002

    override val priority: Int
        get() = ManifestUtils.readInt("LIB_AD_ADMOB_VERSION_CODE")

    public override fun initialize2(context: Context, applicationId: String) {
        // The AdMob app id comes from the manifest, so applicationId is not needed here.
        MobileAds.initialize(context.applicationContext) {
            AdLog.info("Admob ==> sdk initialized")
            notifyInitSuccess()
        }
    }

    override fun createLoader(adManager: AdLoader3, config: AdConfig): AdController3 {
        return PlatformAdLoader(adManager, config, 0)
    }
}
