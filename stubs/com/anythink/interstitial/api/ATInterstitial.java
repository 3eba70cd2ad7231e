// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;

/**
 * An interstitial placement. A load always gives a placeholder ad; showing it reports it shown
 * and then closed, as if the user dismissed it at once. Callbacks come on the main thread. A placeholder
 * earns nothing, so the revenue listener is never called.
 */
public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private ATAdRevenueListener revenueListener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        handler.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onInterstitialAdVideoError(new AdError("4002", "no ad is ready"));
                }
                return;
            }
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            if (listener != null) {
                listener.onInterstitialAdShow(info);
            }
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
