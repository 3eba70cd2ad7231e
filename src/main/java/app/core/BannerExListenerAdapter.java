/*
 * Relays banner SDK callbacks to one BannerAdView. Clicks reach the view's interaction listener
 * and event tracker, and shows reach the tracker. The load outcome reaches the view's load
 * listener. The view's resultReported flag lets only the first of loaded or failed through, so any
 * later callback of either kind is dropped. Refresh, close, deeplink and download-confirm
 * callbacks do nothing.
 */
package app.core;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public final class BannerExListenerAdapter implements ATBannerExListener {
    /**
     * Every handler reads this view's listeners and tracker at the moment the callback arrives.
     */
    public final BannerAdView ad;

    public BannerExListenerAdapter(BannerAdView ad) {
        this.ad = ad;
    }

    @Override
    public final void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public final void onBannerAutoRefreshed(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onBannerClicked(ATAdInfo aTAdInfo) {
        BannerAdView bannerAdView = this.ad;
        bannerAdView.interactionListener.onAdClicked(bannerAdView);
        bannerAdView.eventTracker.onClick(bannerAdView);
    }

    @Override
    public final void onBannerClose(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onBannerFailed(AdError adError) {
        BannerAdView bannerAdView = this.ad;
        if (bannerAdView.resultReported) {
            return;
        }
        bannerAdView.resultReported = true;
        // Stays -1 when the error or its code is null or the code is not an integer. For example,
        // a code of "abc" makes parseInt throw, and the exception is swallowed.
        int errorCode = -1;
        if (adError != null) {
            try {
                String code = adError.getCode();
                if (code != null) {
                    errorCode = Integer.parseInt(code);
                }
            } catch (Exception ignored) {
            }
        }
        AdController2 adUnit = this.ad;
        adUnit.loadListener.onAdFailedToLoad(adUnit, new AdError2(adUnit, errorCode, adError != null ? adError.getDesc() : null));
    }

    @Override
    public final void onBannerLoaded() {
        BannerAdView bannerAdView = this.ad;
        if (bannerAdView.resultReported) {
            return;
        }
        bannerAdView.resultReported = true;
        BannerAdView loadedView = this.ad;
        // The view is placed in its container before onAdLoaded and the tracker's load event fire.
        loadedView.attach(loadedView.container);
        AdController2 adUnit = this.ad;
        adUnit.loadListener.onAdLoaded(adUnit);
        TrackedAd trackedAd = this.ad;
        trackedAd.eventTracker.onLoad(trackedAd);
    }

    @Override
    public final void onBannerShow(ATAdInfo aTAdInfo) {
        TrackedAd trackedAd = this.ad;
        trackedAd.eventTracker.onShow(trackedAd);
    }

    @Override
    public final void onDeeplinkCallback(boolean z, ATAdInfo aTAdInfo, boolean z2) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
    }
}
