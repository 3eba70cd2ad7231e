/*
 * Interstitial loader that starts a load only once InterstitialAdHelper.loaded is set. Until then
 * it queues a DispatchRunnable3 that carries this ad and the activity. Showing wraps the close
 * listener and asks the ad pool to load with it.
 */
package app.core

import android.app.Activity
import com.elteren.news.radar.base.BaseActivity

class InterstitialAd2: AdLoader2() {

    override fun getAdName(): String {
        return if (isEnabled) "27671" else "27552"
    }

    override fun loadAd(context: Activity) {
        if (InterstitialAdHelper.loaded) {
            super.loadAd(context)
        } else {
            // The cast needs the context to be a BaseActivity; any other Activity throws
            // ClassCastException here.
            InterstitialAdHelper.postPending(DispatchRunnable3(13, this, context as BaseActivity))
        }
    }

    /**
     * 展示广告
     */
    override fun showInterstitial(activity: Activity, iInterstitialTriggerListener: AdCloseListener): AdShowResult? {
        // With no ad pool, every queued load is dropped, and the safe call below returns null.
        if (adPool == null) {
            InterstitialAdHelper.pendingTasks.clear()
        }
        // The listener must also be an AdShowCallback, or this cast throws.
        var helper = AdFlowListener(iInterstitialTriggerListener as AdShowCallback, this, activity, 1)
        return adPool?.loadAd(activity, true, DelegatingHolder(helper, 15))
    }

    /** The plain ad load, without the wait above. */
    private fun loadNow(activity: Activity) = super.loadAd(activity)

    companion object {
        var firstShow = true

        /** Runs the load of [ad] queued by loadAd for [activity]. */
        @JvmStatic
        fun callSuperShow(ad: InterstitialAd2, activity: BaseActivity) = ad.loadNow(activity)
    }
}
