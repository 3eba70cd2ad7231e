/*
 * Wraps a native ad. The init block creates the ATNative loader with a listener bound to this ad.
 * createAdView inflates the container and stores the native view and the self-render view in
 * nativeViewHolder. renderAdView later fills those views with the loaded ad, so createAdView must
 * run first. destroy detaches the listeners and releases the loaded ad.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.anythink.nativead.api.NativeAd
import com.lanbelor.ads.AmberAdSdk
import com.elteren.news.radar.R

class ToponNativeAd(controller: PlatformAdLoader) : BaseAd2(controller) {
    var nativeAd: NativeAd? = null
    val nativeViewHolder: ToponAdRender
    val mNativeAd: ATNative

    init {
        val viewBinder: Any = adConfig.viewBinder
        nativeViewHolder = ToponAdRender(controller, this)
        AdLog.info("ToponNativeAd==> init ad")
        AdLog.info("ToponNativeAd==>placementId = " + getPlacementId())
        // The loader is created once per instance and is never replaced.
        mNativeAd = ATNative(getAppContext(), getPlacementId(), InterestListener(this, 27))
    }

    /**
     * Renders nothing when no ad has loaded or createAdView has not run, and always returns null.
     */
    override fun renderAdView(adView: View?): AdResult2? {
        with(nativeViewHolder) {
            val nativeAd: NativeAd? = ad.nativeAd
            if (nativeAd != null) {
                nativeView?.removeAllViews()
                if (nativeView != null) {
                    if (AmberAdSdk.getInstance().isTestAd) {
                        AdLog.trace("PriceHike - ToponAdRender native renderAdView.", null)
                    }
                    try {
                        val info = ATNativePrepareExInfo()
                        // Express ads draw their own content into the container. Self-rendered
                        // ones first have the ad material bound into selfRenderView.
                        if (nativeAd.isNativeExpress) {
                            nativeAd.renderAdContainer(nativeView, null)
                        } else {
                            val context = adView?.context
                            // Without a context from adView, the material is not bound, but the
                            // container is still rendered.
                            if (context != null) {
                                val adMaterial: ATNativeMaterial = nativeAd.adMaterial
                                AppInstalledChecker.bindMaterial(context, adMaterial, selfRenderView!!, info)
                            }
                            nativeAd.renderAdContainer(nativeView, selfRenderView)
                        }
                        nativeView?.visibility = View.VISIBLE

                        // prepare runs after rendering and gets the info filled in by bindMaterial
                        // when that call ran.
                        nativeAd.prepare(nativeView, info)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return null
    }

    /**
     * Listeners are detached first, then the loaded ad is destroyed. When no ad has loaded, only
     * the loader's listener is cleared.
     */
    override fun destroy() {
        mNativeAd?.setAdListener(null)
        nativeAd?.setNativeEventListener(null)
        nativeAd?.setAdRevenueListener(null)
        nativeAd?.destory()
    }

    /**
     * The two views stored here are the ones renderAdView fills later.
     */
    override fun createAdView(): View {
        val context: Context = getAppContext()
        nativeViewHolder.run {
            AdLog.debug("ToponAdRender==>createAdView")
            val root =
                LayoutInflater.from(context).inflate(R.layout.layout_topon_native_container, null, false)
            nativeView = root.findViewById<ATNativeView>(R.id.native_ad_view)
            selfRenderView = root.findViewById(R.id.native_selfrender_view)
            return root
        }
    }
}
