// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;

/**
 * A splash placement. A load always gives a placeholder ad; showing it reports it shown and then
 * dismissed, and puts nothing in the container. Callbacks come on the main thread. A placeholder
 * earns nothing, so the revenue listener is never called.
 */
public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATSplashAdListener listener;
    private ATAdRevenueListener revenueListener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdListener(ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        handler.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onNoAdError(new AdError("4002", "no ad is ready"));
                }
                return;
            }
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            if (listener != null) {
                listener.onAdShow(info);
            }
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo(ATSplashAdExtraInfo.DISMISS_TYPE_SHOWED));
            }
        });
    }
}
