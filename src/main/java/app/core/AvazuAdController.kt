package app.core

import android.text.TextUtils

/**
 * Loads the Avazu ads of one platform entry of a placement's config. Avazu serves banners here:
 * any other ad type fails at once, as does a config without a placement id.
 */
class AvazuAdController(adManager: AdLoader3, config: AdConfig?) : AdController(adManager, config) {

    /** The banner of the last load, until it is destroyed. */
    @JvmField
    var banner: BannerAdHolder? = null

    override fun loadAd() {
        if (TextUtils.isEmpty(mSdkPlacementId)) {
            AdLog.error(AdTypeUtil.getTypeName(adTypeId) + " Avazu placementId is null.")
            listenerDelegate.onAdFailedToLoad(this, AdError2.createError(this, "placementId is null"))
            return
        }
        when (adTypeId) {
            2 -> {
                // The banner view is made with its listener; the SDK reports the load through it.
                val holder = BannerAdHolder(this)
                banner = holder
                holder.loadListener.onRequested(holder)
            }
            else -> listenerDelegate.onAdFailedToLoad(
                this, AdError2.createError(this, "Avazu doesn't support ad type $adTypeId.")
            )
        }
    }
}
