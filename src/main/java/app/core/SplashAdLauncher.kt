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

    /** Whether a splash ad of the pool is loaded and ready; false before the pool exists. */
    fun isLoaded(): Boolean {
        val pool = adPool ?: return false
        val cachePool = pool.cachePool()
        return synchronized(cachePool) {
            cachePool.getAds(pool.placementId, pool.cacheStrategy as CacheStrategy, false).any { it.isReady() }
        }
    }

    /** The plain ad load, without the deferral above. */
    private fun loadNow(activity: Activity) = super.loadAd(activity)

    companion object {
        /** Runs the deferred load of [loader] for [activity]. */
        @JvmStatic
        fun launch(loader: SplashAdLauncher, activity: SplashActivity) = loader.loadNow(activity)
    }
}
