/*
 * Rewarded ad wrapper that registers itself for its ad unit when constructed and shows the held
 * RewardedAd. The ad counts as ready only once rewardedAd is non-null.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class RewardedAdController extends AdEventSink implements RewardedAdHost {

    public final String logTag = RewardedAdController.class.getSimpleName() + ':';
    public RewardedAd rewardedAd;

    public final AdEventTracker adHelper = new AdEventTracker(tracker);

    public RewardedAdController(PlatformAdLoader loader) {
        super(loader);
        // Field initializers have already run at this point, so the logged line is
        // "RewardedAdController: initAd".
        AdLog.d(logTag + " initAd");
        AdRegistry.register(adUnit, this);
    }

    @Override
    public final AdTracker getAdHost() {
        return tracker;
    }

    @Override
    public final boolean isAdReady() {
        return this.rewardedAd != null;
    }

    @Override
    public final void showAd(Activity activity) {
        // Call this only when isAdReady is true; with no ad it throws NullPointerException.
        this.rewardedAd.show(activity, new ClickListener2(this, 2));
    }
}
