package app.core

import com.google.android.gms.ads.AdRequest

/** Builds the Google Mobile Ads requests of the platform loaders. */
object AdRequestFactory {
    /** A request for [extra]'s options; the plain request serves every load (splash or not). */
    @JvmStatic
    fun create(extra: AdConfig.ExtraConfig?): AdRequest = AdRequest.Builder().build()

    @JvmStatic
    fun build(extra: AdConfig.ExtraConfig?): AdRequest = create(extra)
}
