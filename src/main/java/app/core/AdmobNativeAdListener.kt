/*
 * Copies a loaded AdMob native ad's headline, body, first image, icon and call to action into the
 * adapter host. On the first load it reports to the load listener and callback, once only, guarded
 * by isLoadNotified. On later loads it replaces the holder, re-renders and schedules the next
 * refresh, but only while isAutoRefresh is true. Every loaded ad gets a new listener whose paid
 * events go to the host's tracker and then the paid-event logger.
 */
package app.core

import com.renrafen.lib.ticker.TimeTickerManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd

class AdmobNativeAdListener(private val host: AdmobAdvancedAdapter) : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        host.headline = nativeAd.headline
        host.body = nativeAd.body
        // Only the first image is used; with no image, imageUrl keeps whatever value it had
        // before.
        if (nativeAd.images != null && nativeAd.images.size > 0 && nativeAd.images[0] != null) {
            host.imageUrl = nativeAd.images[0].uri.toString()
        }
        if (nativeAd.icon != null && nativeAd.icon.uri != null) {
            host.iconUrl = nativeAd.icon.uri.toString()
        }
        host.callToAction = nativeAd.callToAction
        // Cleared here so the refresh branch below can post a new delayed refresh for this load.
        host.isRefreshScheduled = false
        // A null holder marks the first ad for this host; with auto-refresh off, a later ad
        // updates the fields but keeps the old holder.
        if (host.nativeAdHolder == null) {
            host.nativeAdHolder = NativeAdHolder2(nativeAd)
            if (!host.isLoadNotified) {
                host.isLoadNotified = true
                host.loadListener.onAdLoaded(host)
                host.loadCallback.onLoaded(host)
            }
        } else if (host.isAutoRefresh) {
            host.nativeAdHolder = NativeAdHolder2(nativeAd)
            AdLog.info("Admob advanced：onRefresh")
            host.renderAdView(host.adView)
            val adView = host.adView
            AdLog.debug("Admob advanced：prepare")
            val holder = host.viewHolder
            if (holder != null) {
                if (adView != null) {
                    ComponentContainer(adView.context, 1).attach(adView, AdViewCallback(0, holder, host))
                }
                if (host.isAutoRefresh) {
                    val refreshInterval = host.refreshInterval
                    // Intervals under 10000 ms schedule nothing, so a 5000 ms interval ends
                    // refreshing after this load.
                    if (!host.isRefreshScheduled && refreshInterval >= 10000L) {
                        host.refreshInterval = refreshInterval
                        host.isAutoRefresh = true
                        host.isRefreshScheduled = true
                        // The flag stays set until the next loaded ad clears it above, so one load
                        // posts at most one refresh.
                        TimeTickerManager.AbsTimeTickerRunnable.mHandler.postDelayed(AdRunnable(host, 2), refreshInterval)
                    }
                }
            }
        }
        nativeAd.setOnPaidEventListener(AdmobNativeAdListener(host))
    }

    override fun onPaidEvent(adValue: AdValue) {
        host.paidEventTracker.onPaidEvent(adValue, host)
        PaidEventLogger.logPaidEvent(adValue, host)
    }
}
