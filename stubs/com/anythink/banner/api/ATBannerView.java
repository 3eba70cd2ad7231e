// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;
import com.anythink.core.api.AdError;

/**
 * A banner container. A load fills it with a plain, empty placeholder view and reports it loaded
 * and shown (on the main thread). A placeholder earns nothing, so the revenue listener is never
 * called.
 */
public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerListener listener;
    private ATAdRevenueListener revenueListener;
    private boolean destroyed;

    public ATBannerView(Context context) {
        super(context);
    }

    public ATBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setAdRevenueListener(ATAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            ATBannerListener current = listener;
            if (placementId == null || placementId.isEmpty()) {
                if (current != null) {
                    current.onBannerFailed(new AdError("4001", "placementId is empty"));
                }
                return;
            }
            removeAllViews();
            View placeholder = new View(getContext());
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            placeholder.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClicked(new ATAdInfo(placementId));
                }
            });
            if (current != null) {
                current.onBannerLoaded();
            }
            ATAdInfo info = new ATAdInfo(placementId);
            if (listener != null) {
                listener.onBannerShow(info);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        revenueListener = null;
        removeAllViews();
    }
}
