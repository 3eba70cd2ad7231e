package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class AppLovinNativeAd2(adController: AppLovinAdController) : BaseAd2(adController) {

    init {
        // The view binder must be present.
        val viewBinder: Any = adConfig.viewBinder
    }

    private val adRenderer = AdRenderer(adController, this)

    /**
     * This runs during construction after adRenderer is set, so listeners are attached before any
     * load.
     */
    val adLoader: MaxNativeAdLoader? = run {
        AdLog.info("AppLovinNativeAd==> init ad")
        val placementId = this.placementId
        AdLog.info("AppLovinNativeAd==>placementId = $placementId")
        val loader= MaxNativeAdLoader(placementId, getAppContext())
        loader.setNativeAdListener(NativeAdListener(this))
        loader.setRevenueListener(ClickListener2(this, 10))
        (this.adController as AppLovinAdController).logDynamicBidFactor()
        loader
    }

    var maxAd: MaxAd? = null
    override fun renderAd(view: View): AdResult2? {
        // The ad comes from adRenderer rather than this instance, it is rendered into the given
        // view, and null is always returned.
        val nativeAd = adRenderer.ad
        nativeAd.adLoader?.render(view as? MaxNativeAdView, nativeAd.maxAd)
        return null
    }

    override fun destroy() {
        // Releases maxAd through the loader and does nothing when the loader is null.
        adLoader?.destroy(maxAd)
    }

    override fun createAdView(): View {
        val context: Context = getAppContext()
        AdLog.debug("AppLovinAdRender==>createAdView")
        LayoutInflater.from(context)
        // View creation is not supported; it always fails.
        throw NullPointerException()
    }
}
