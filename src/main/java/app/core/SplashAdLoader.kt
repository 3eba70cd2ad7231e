/*
 * Loads the splash ad under a placement ID picked by debug mode, deferring the load until
 * InterstitialAdHelper reports loaded.
 */
package app.core

import android.app.Activity
import com.elteren.news.radar.ui.splash.SplashActivity

internal class SplashAdLoader : AdLoader2() {

    private val placementId: String = if (AppUtils2.isDebug()) {
        "27673"
    } else {
        "27583"
    }

    override fun getAdName() = placementId

    override fun loadAd(context: Activity) {
        // If InterstitialAdHelper has not loaded yet, the load is posted as a pending action for
        // the same activity, which must be a SplashActivity or the cast fails.
        if (InterstitialAdHelper.loaded) {
            super.loadAd(context)
        } else {
            val splashActivity = context as SplashActivity
            InterstitialAdHelper.postPending {
                super.loadAd(splashActivity)
            }
        }
    }

    /** The plain ad load, without the deferral above. */
    private fun loadNow(activity: Activity) = super.loadAd(activity)

    companion object {
        /** Runs the deferred load of [loader] for [activity]. */
        @JvmStatic
        fun callSuperLoad(loader: SplashAdLoader, activity: SplashActivity) = loader.loadNow(activity)
    }
}
