package app.core

import com.facebook.ads.NativeAd

/**
 * A Facebook native ad as its views are bound: the SDK ad (null until loaded) and how many
 * impressions of its view the impression tracker has counted.
 */
open class FbNativeAdHolder {
    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var impressionCount: Int = 0
}
