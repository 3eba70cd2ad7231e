// Stand-in for the AppLovin SDK's AppLovinAdView (not rebuilt): a banner that shows a plain placeholder saying "Ad".
package com.applovin.adview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

/**
 * In this stub, loadNextAd makes no request: it adds a TextView reading "Ad" once and reports a
 * new placeholder ad, and the size argument is ignored, unlike AppLovin's banner, which fetches
 * and renders a served ad.
 */
public class AppLovinAdView extends FrameLayout {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdClickListener clickListener;
    private AppLovinAd ad;
    private boolean destroyed;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        setOnClickListener(v -> {
            if (clickListener != null && ad != null) {
                clickListener.adClicked(ad);
            }
        });
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /** Puts the placeholder in place and reports it loaded on the main thread. */
    public void loadNextAd() {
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
            ad = new com.applovin.impl.sdk.ad.b();
            if (loadListener != null) {
                loadListener.adReceived(ad);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        loadListener = null;
        clickListener = null;
    }
}
