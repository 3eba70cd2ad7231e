/*
 * Forwards the outcome of an app-open ad load, at most once, to the listeners on the shared
 * AppOpenAdHolder, wiring the ad's full-screen and paid-event callbacks before notifying them.
 */
package app.core

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(@JvmField val holder: AppOpenAdHolder) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        // loadHandled is shared with onAdFailedToLoad, so whichever result arrives first wins.
        if (holder.loadHandled) return
        holder.loadHandled = true
        ad.fullScreenContentCallback = holder.mFullScreenContentCallback
        ad.onPaidEventListener = ClickListener2(holder, 1)
        val adHolder = holder.also { it.appOpenAd = ad }
        adHolder.adListener.onAdLoaded(adHolder)
        adHolder.loadObserver.onLoaded(adHolder)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        if (holder.loadHandled) return
        holder.loadHandled = true
        val adHolder = holder
        adHolder.adListener.onAdFailed(adHolder, AdLoadError(adHolder, error.code, error.message))
    }
}
