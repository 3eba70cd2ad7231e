package app.core

import android.app.Activity
import com.elteren.news.radar.ui.splash.SplashActivity

class SplashAdLauncher : AdLoader2() {

    val name = lazy(SwitchCallback(this, 26))

    override fun getAdName() = name.value as String

    /**
     * With a pending loader the ad loads now. Otherwise the load is deferred, and the context must
     * then be a SplashActivity.
     */
    override fun loadAd(context: Activity) {

        if (InterstitialAdHelper.hasPendingAdLoader) {
            super.loadAd(context)
        } else {
            val activity = context as SplashActivity
            InterstitialAdHelper.postPending { super.loadAd(activity) }
        }
    }
}
