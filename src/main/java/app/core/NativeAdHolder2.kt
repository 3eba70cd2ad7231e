/*
 * Item type, built on ItemBase, that carries one Google Mobile Ads native ad.
 */
package app.core

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdHolder2(
    @JvmField val nativeAd: NativeAd,
) : ItemBase()
