/*
 * AppLovin load callback shared by four ad holders. kind says which holder subtype target is cast
 * to: 0 banner, 1 AppLovin interstitial, 2 native, anything else placement. Each branch acts only
 * while the holder's loaded flag is false and sets it to true on both success and failure, so
 * after the first callback of either kind all later callbacks are ignored. Success reports
 * onAdLoaded to the holder's listener after any setup the subtype needs; failure reports
 * onAdFailedToLoad with an AdError2 built from the numeric code.
 */
package app.core;

import android.widget.FrameLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

public final class AdLoadListener implements AppLovinAdLoadListener {

    /**
     * If kind does not match target's real class, the first cast throws ClassCastException.
     */
    public final int kind;
    public final TrackedAd target;

    public AdLoadListener(TrackedAd target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        switch (this.kind) {
            case 0:
                // The banner is attached to the holder's container before the load is reported, so
                // onAdLoaded sees it attached.
                if (!((BannerAdHolder) this.target).loaded) {
                    ((BannerAdHolder) this.target).loaded = true;
                    ((BannerAdHolder) this.target).attachContainer((FrameLayout) ((BannerAdHolder) this.target).container);
                    this.target.listener.onAdLoaded((BannerAdHolder) this.target);
                    return;
                }
                return;
            case 1:
                if (!((AppLovinInterstitialHolder) this.target).loaded) {
                    ((AppLovinInterstitialHolder) this.target).loaded = true;
                    ((AppLovinInterstitialHolder) this.target).ad = appLovinAd;
                    // The display dialog is built from the SDK instance for the holder's context
                    // and the ad unit's slot id; adUnit must be an AdController for the cast to
                    // hold.
                    AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(((AppLovinInterstitialHolder) this.target).getContext()), ((AdController) ((AppLovinInterstitialHolder) this.target).adUnit).slot.getId());
                    // Both listeners are set, and the dialog stored, before onAdLoaded, so a show
                    // started from that callback already has them.
                    dialog.setAdDisplayListener(new DelegatingHolder2(((AppLovinInterstitialHolder) this.target), 4));
                    dialog.setAdClickListener(new ClickListener2(((AppLovinInterstitialHolder) this.target), 8));
                    ((AppLovinInterstitialHolder) this.target).dialog = dialog;
                    this.target.listener.onAdLoaded((AppLovinInterstitialHolder) this.target);
                    return;
                }
                return;
            case 2:
                // Native holders only store the received ad and report the load; nothing is built
                // here.
                if (!((NativeAdHolder) this.target).loaded) {
                    ((NativeAdHolder) this.target).loaded = true;
                    ((NativeAdHolder) this.target).ad = appLovinAd;
                    ((NativeAdHolder) this.target).listener.onAdLoaded((NativeAdHolder) this.target);
                    return;
                }
                return;
            default:
                // Placement holders keep no ad object, only the loaded flag and the report.
                if (!((PlacementAdHolder) this.target).loaded) {
                    ((PlacementAdHolder) this.target).loaded = true;
                    this.target.listener.onAdLoaded((PlacementAdHolder) this.target);
                    return;
                }
                return;
        }
    }

    @Override
    public final void failedToReceiveAd(int i) {
        String errorMessage;
        switch (this.kind) {
            // A failure also sets loaded, so a success that arrives after it is dropped.
            case 0:
                if (!((BannerAdHolder) this.target).loaded) {
                    ((BannerAdHolder) this.target).loaded = true;
                    AdListenerDelegate bannerListener = this.target.listener;
                    // The message is just the code as text: code 5 gives the message "5".
                    errorMessage = String.valueOf(i);
                    bannerListener.onAdFailedToLoad((BannerAdHolder) this.target, new AdError2((BannerAdHolder) this.target, i, errorMessage));
                    return;
                }
                return;
            case 1:
                if (!((AppLovinInterstitialHolder) this.target).loaded) {
                    ((AppLovinInterstitialHolder) this.target).loaded = true;
                    AdListenerDelegate interstitialListener = this.target.listener;
                    errorMessage = String.valueOf(i);
                    interstitialListener.onAdFailedToLoad((AppLovinInterstitialHolder) this.target, new AdError2((AppLovinInterstitialHolder) this.target, i, errorMessage));
                   return;
                }

                return;
            case 2:
                if (!((NativeAdHolder) this.target).loaded) {
                    ((NativeAdHolder) this.target).loaded = true;
                    AdListenerDelegate nativeListener = this.target.listener;
                    errorMessage = String.valueOf(i);
                    nativeListener.onAdFailedToLoad((NativeAdHolder) this.target, new AdError2((NativeAdHolder) this.target, i, errorMessage));
                }
                return;
            default:
                if (!((PlacementAdHolder) this.target).loaded) {
                    ((PlacementAdHolder) this.target).loaded = true;
                    AdListenerDelegate placementListener = this.target.listener;
                    errorMessage = String.valueOf(i);
                    placementListener.onAdFailedToLoad((PlacementAdHolder) this.target, new AdError2((PlacementAdHolder) this.target, i, errorMessage));
                }
                return;
        }
    }
}
