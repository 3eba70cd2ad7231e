// Stand-in for the AppLovin SDK's MaxNativeAdView (not rebuilt): a native ad view with a plain placeholder saying "Ad".
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    public MaxNativeAdView(Context context) {
        super(context);
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public static void c(MaxNativeAdView view) {}

    public static void b(MaxNativeAd ad, View view) {}
}
