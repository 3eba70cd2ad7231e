/*
 * Wraps one ad for the RewardedAdHost contract, with variant choosing the kind: variant 0 keeps a
 * Google InterstitialAd in view, and any other variant keeps an ATSplashAd in adObject. For the
 * splash kind, showAd creates a FrameLayout, stores it in view, attaches it to the activity's
 * content view and shows the ad inside it. removeOverlay later detaches that container. release
 * runs the splash teardown only for variant 1 and uses the parent release for every other variant.
 */
package app.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.splashad.api.ATSplashAd
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdPresenter(controller: AdController3?, @JvmField val variant: Int) : AdReporter(controller), RewardedAdHost {
    @JvmField
    var view: Any? = null

    @JvmField
    var adObject: Any? = null

    // Detaches the splash container from the activity's content view.
    fun removeOverlay() {
        val frame = view as FrameLayout?
        if (frame != null) {
            val activity = frame.context as Activity?
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                val content = activity.findViewById<View>(android.R.id.content)
                (content as ViewGroup).removeView(view as FrameLayout?)
            }
            // Cleared even when the activity is finishing or destroyed, so a second call does
            // nothing.
            view = null
        }
    }

    override fun isReady(): Boolean {
        when (variant) {
            0 -> return view as InterstitialAd? != null
            else -> return (adObject as ATSplashAd).isAdReady()
        }
    }

    override fun getEventInfo(): AdTracker? {
        when (variant) {
            0 -> return tracker
            else -> return tracker
        }
    }

    override fun release() {
        when (variant) {
            1 -> {
                removeOverlay()
                val ad = adObject as ATSplashAd
                // Both listeners are cleared before onReleased, so the ad keeps no callback into
                // this object.
                ad.setAdListener(null)
                ad.setAdRevenueListener(null)
                onReleased()
            }
            else -> super.release()
        }
    }

    override fun showAd(activity: Activity) {
        when (variant) {
            0 -> (view as InterstitialAd).show(activity)
            else -> {
                val frame = FrameLayout(activity)
                view = frame
                // The generated id gives the container its own id, and the -1, -1 layout params
                // (MATCH_PARENT) make it cover the whole content area.
                frame.id = View.generateViewId()
                (view as FrameLayout?)?.layoutParams = FrameLayout.LayoutParams(-1, -1)
                val layout = view as FrameLayout?
                if (layout != null) {
                    val content = activity.findViewById<View>(android.R.id.content)
                    (content as ViewGroup).addView(view as FrameLayout?)
                    (adObject as ATSplashAd).show(activity, layout)
                }
            }
        }
    }
}
