/*
 * Builds one Avazu banner as a FrameLayout that keeps its app id, placement id and size, fixes its
 * own layout params when constructed, and holds a listener that the caller sets and destroy
 * clears.
 */
package com.lanbelor.ads.avazusdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.lanbelor.ads.avazusdk.base.Ad;
import com.lanbelor.ads.avazusdk.base.AdListener;

/** The view of one Avazu banner placement, full width at its size's height. */
public class AdView extends FrameLayout implements Ad {

    private final String appId;
    private final String placementId;
    private final AdSize adSize;
    /**
     * Null until setAdListener is called, and null again after destroy.
     */
    private AdListener adListener;

    public AdView(Context context, String appId, String placementId, AdSize adSize) {
        super(context);
        this.appId = appId;
        this.placementId = placementId;
        this.adSize = adSize;
        // Converts the dp height to pixels with the screen density, rounded. At density 2.75, 50
        // dp is 137.5, which Math.round makes 138.
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(adSize.getHeightDp() * density)));
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Drops the banner's content and listener; the view must not be used afterwards. */
    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
