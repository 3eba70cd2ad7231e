package app.core

import android.app.Activity
import com.elteren.news.radar.ui.splash.SplashActivity

/**
 * The splash interstitial of a hot open (a return to the app that shows the splash again, intent
 * extra "extra_hot_open"). Like the other splash loaders, the load waits until the interstitial
 * helper has loaded; until then it is queued and runs through [navigate].
 */
class SplashNavigator : AdLoader2() {

    override fun getAdName() = "27545"

    override fun loadAd(context: Activity) {
        if (InterstitialAdHelper.loaded) {
            super.loadAd(context)
        } else {
            // Queued loads need the splash screen, so the context must be a SplashActivity here.
            InterstitialAdHelper.postPending(DispatchRunnable3(18, this, context as SplashActivity))
        }
    }

    /** The deferred load: the pool request of [AdLoader2.loadAd] itself. */
    fun loadNow(activity: SplashActivity) {
        super.loadAd(activity)
    }

    companion object {
        /** Runs a load queued by [loadAd] once the interstitial helper is ready. */
        @JvmStatic
        fun navigate(navigator: SplashNavigator, activity: SplashActivity) {
            navigator.loadNow(activity)
        }
    }
}
