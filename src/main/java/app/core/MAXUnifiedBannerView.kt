package app.core

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView

/** A MAX banner of the controller's placement: [adView] loads it and is the view the app shows. */
class MAXUnifiedBannerView(controller: AdController) : AdController2(controller) {

    @JvmField
    val adView: Any? = MaxAdView(placementId(), MaxAdFormat.BANNER, getAppContext()).apply {
        setListener(IndexedAdListener(this@MAXUnifiedBannerView, 2))
    }

    override fun destroy() {
        (adView as MaxAdView).destroy()
        super.destroy()
    }
}
