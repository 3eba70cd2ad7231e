// Stand-in for the AppLovin SDK's AppLovinInterstitialAd (not rebuilt): a dialog that shows a plain placeholder saying "Ad".
package com.applovin.adview;

import android.content.Context;

import com.applovin.impl.mediation.PlaceholderScreen;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {}

    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new Placeholder(context);
    }

    private static final class Placeholder implements AppLovinInterstitialAdDialog {
        private final Context context;
        private AppLovinAdDisplayListener displayListener;

        Placeholder(Context context) {
            this.context = context;
        }

        @Override
        public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
            displayListener = listener;
        }

        /** Clicks on the placeholder dismiss it, so none is reported. */
        @Override
        public void setAdClickListener(AppLovinAdClickListener listener) {}

        /** Shows the placeholder; the display listener hears when it shows and when it is dismissed. */
        @Override
        public void showAndRender(AppLovinAd ad) {
            PlaceholderScreen.show(context, () -> {
                if (displayListener != null) {
                    displayListener.adDisplayed(ad);
                }
            }, () -> {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            });
        }
    }
}
