/*
 * Wraps a Facebook native banner ad for the ad controller. The constructor creates a
 * NativeBannerAd for the selected placement id, along with a load config whose listener points
 * back at this object. getAdView builds the view once: it inflates the configured layout, fills
 * advertiser, body and call-to-action text from the ad, registers the view for clicks and starts
 * impression tracking. It then caches the wrapper for later calls. destroyAd frees the SDK ad and
 * clears the shared state.
 */
package app.core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.core.Ad as AdContent
import app.core.AdViewConfigBuilder as NativeLayoutAttrs
import app.core.ImpressionTracker as VisibilityTracker
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeBannerAd
import com.lanbelor.ads.view.AdViewWrapper

class FacebookNativeBannerAd(ownerController: AdController, key: String?) :
    AdLoadedState(ownerController), RewardedAdHost {

    val binderHelper: MultiTypeHolder
    var nativeBannerAd: NativeBannerAd? = null
    val loadConfigBuilder: NativeAdBase.NativeAdLoadConfigBuilder

    init {
        this.binderHelper = MultiTypeHolder(mInteractionListener)
        AdLog.debug(FacebookNativeBannerConst.TAG + " initAd placementId = " + placementId)
        val base: NativeAdBase? = nativeBannerAd
        if (base != null) {
            base.destroy()
            nativeBannerAd = null
        }
        val appContext = getAppContext()
        // A null placementId is passed on as empty, and the request id is chosen from it, the
        // constructor key and requestKey.
        val ad = NativeBannerAd(appContext, EcpmUtil.selectRequestPlacementId(placementId.orEmpty(), key, requestKey))
        this.loadConfigBuilder = ad.buildLoadAdConfig().withAdListener(NativeBannerAdListener(this))
        nativeBannerAd = ad
    }

    override fun getAdView(): View? {
        // Only the first call inflates and binds; later calls return the cached adViewWrapper.
        var wrapper = adViewWrapper
        if (wrapper == null) {
            val context = getAppContext()
            val helper = binderHelper
            val layoutAttrs = helper.layoutAttrs as NativeLayoutAttrs
            var inflated = LayoutInflater.from(context).inflate(layoutAttrs.layoutId, null as ViewGroup?, false)
            // A layout whose root is not already an AdViewWrapper is wrapped in one, so the cached
            // field always holds that type.
            if (inflated !is AdViewWrapper) {
                inflated = AdViewWrapper(getAppContext(), inflated, this as AdContent)
            }
            adViewWrapper = inflated as AdViewWrapper
            val adview2 = FetchErrorLogHelperV2(
                inflated,
                inflated.findViewById<TextView>(layoutAttrs.titleViewId),
                inflated.findViewById<TextView>(layoutAttrs.summaryViewId),
                inflated.findViewById<TextView>(layoutAttrs.advertiserViewId),
                inflated.findViewById<View>(layoutAttrs.iconViewId),
                inflated.findViewById<View>(layoutAttrs.adChoiceId),
                inflated.findViewById<View>(layoutAttrs.callToActionViewId)
            )

            val container = adview2.mainView as View
            // The view read as titleView receives the call-to-action text and is the only view
            // registered as clickable.
            val adTextView = adview2.titleView as TextView?
            val context2 = container.context
            val nativeAd = nativeBannerAd
            if (nativeAd != null) {
                // Any earlier view registration of the ad is dropped before the new views are
                // bound.
                nativeAd.unregisterView()
                val mediaView = MediaView(context2)
                val imageView = adview2.iconView as View?
                if (imageView != null) {
                    // The icon placeholder is swapped out for a MediaView in its parent; that
                    // MediaView is what the SDK receives as the icon view.
                    CornerTreatment.replaceView(imageView, mediaView)
                    adview2.iconView = imageView
                }
                val textView = adview2.advertiserView as TextView?
                if (textView != null) {
                    textView.text = nativeAd.getAdvertiserName()
                }
                val textView2 = adview2.bodyView as TextView?
                if (textView2 != null) {
                    textView2.text = nativeAd.getAdBodyText()
                }
                if (adTextView != null) {
                    var ctaString = nativeAd.getAdCallToAction()
                    if (ctaString == null) {
                        ctaString = "Learn More"
                    }
                    adTextView.text = ctaString
                }
                nativeAd.registerViewForInteraction(container, mediaView, listOf(adTextView))
                // Only a FrameLayout root with id 1001 gets its first child moved into a
                // NativeAdLayout, which the AdOptionsView is built with; the AdChoices placeholder
                // is then replaced by that view.
                if (inflated is FrameLayout && inflated.id == 1001) {
                    val frameLayout: ViewGroup = inflated
                    val child = frameLayout.getChildAt(0)
                    frameLayout.removeView(child)
                    val adLayout = NativeAdLayout(context2)
                    adLayout.addView(child)
                    frameLayout.addView(adLayout)
                    val adChoicesView = AdOptionsView(context2, nativeAd, adLayout)
                    CornerTreatment.replaceView(adview2.adChoicesView as View?, adChoicesView)
                }
                val interactionListener = helper.interactionListener as AdInteractionListener
                // Impression tracking binds this ad and the holder's interaction listener, and a
                // new tracker is created when the binder carries none.
                val impressionBinder = ViewImpressionBinder(0)
                impressionBinder.ad = this
                impressionBinder.listener = interactionListener
                var tracker = impressionBinder.visibilityTracker as VisibilityTracker?
                if (tracker == null) {
                    tracker = VisibilityTracker(container.context, 1)
                }
                impressionBinder.visibilityTracker = tracker
                tracker.track(container, VisibilityCallback(impressionBinder, tracker))
            }
            wrapper = adViewWrapper
        }
        return wrapper
    }

    override fun isReady(): Boolean = isLoaded()

    override fun currentLoadMonitor(): AdLoadMonitor? {
        return loadMonitor
    }

    /**
     * The SDK ad is destroyed, if present, before the shared state is cleared.
     */
    override fun destroyAd() {
        val base: NativeAdBase? = nativeBannerAd
        if (base != null) {
            base.destroy()
        }
        clearState()
    }
}
