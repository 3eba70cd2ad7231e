// Stand-in for the AppLovin SDK's MaxAdView (not rebuilt): a banner that shows a plain placeholder saying "Ad".
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderMaxAd;
import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private MaxAdViewAdListener listener;
    private MaxAd ad;
    private boolean destroyed;

    /**
     * The ad unit id and format are ignored in this stub, while the real MaxAdView uses the ad
     * unit id to request ads from MAX.
     */
    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null && ad != null) {
                listener.onAdClicked(ad);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Puts the placeholder in place and reports it loaded and displayed on the main thread. */
    public void loadAd() {
        PlaceholderScreen.post(() -> {
            if (destroyed) {
                return;
            }
            if (ad == null) {
                TextView text = new TextView(getContext());
                text.setText("Ad");
                text.setGravity(Gravity.CENTER);
                addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            ad = new PlaceholderMaxAd();
            if (listener != null) {
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
