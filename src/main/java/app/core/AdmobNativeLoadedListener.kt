package app.core

import com.google.android.gms.ads.nativead.NativeAd

/** Hands each AdMob native ad that loads to [ad]. */
class AdmobNativeLoadedListener(@JvmField val ad: PlatformAdLoaderAdmobAdvanced) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) = ad.onNativeLoaded(nativeAd)
}
