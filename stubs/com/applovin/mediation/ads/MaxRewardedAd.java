// Stand-in for the AppLovin SDK's MaxRewardedAd (not rebuilt): a placeholder ad shown as a dialog saying "Ad", rewarding when dismissed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenPlaceholderAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAdListener rewardListener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /** One instance per ad unit id. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, activity);
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        rewardListener = listener;
        setAdListener(listener);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    void onDismissed(MaxAd shown) {
        // This stub rewards on every dismissal, however soon, with an empty reward, while the real
        // SDK rewards only once the ad grants its reward.
        if (rewardListener != null) {
            rewardListener.onUserRewarded(shown, new MaxReward() {});
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardListener = null;
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(getAdUnitId());
        }
    }
}
