// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;

/**
 * A rewarded-video placement. A load always gives a placeholder ad; showing it plays through at
 * once (start, end, reward) and closes. Callbacks come on the main thread. A placeholder
 * earns nothing, so the revenue listener is never called.
 */
public class ATRewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private ATAdRevenueListener revenueListener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        handler.post(() -> {
            ATAdInfo info = new ATAdInfo(placementId);
            if (!ready) {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4002", "no ad is ready"), info);
                }
                return;
            }
            ready = false;
            if (listener != null) {
                listener.onRewardedVideoAdPlayStart(info);
            }
            if (listener != null) {
                listener.onRewardedVideoAdPlayEnd(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
