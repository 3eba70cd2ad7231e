package app.core

import android.view.ViewGroup
import com.lanbelor.ads.avazusdk.banner.AdView

/**
 * A banner ad of the Avazu SDK. [resultReported] is set by the first load result so a later one
 * is dropped; a loaded banner is attached before the listener hears of it.
 */
abstract class BannerAdapter(controller: AdController?) : AdController2(controller) {
    @JvmField
    var resultReported: Boolean = false

    /** The SDK's banner view. */
    var bannerView: AdView? = null

    /** The banner that is attached, once loaded. */
    var attachedBanner: AdView? = null
        private set

    open fun attachBanner(view: AdView) {
        (view.parent as? ViewGroup)?.removeView(view)
        attachedBanner = view
    }
}
