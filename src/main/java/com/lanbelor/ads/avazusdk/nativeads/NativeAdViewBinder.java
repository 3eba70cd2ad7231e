package com.lanbelor.ads.avazusdk.nativeads;

/**
 * Which views of an app layout show an Avazu native ad's parts: the layout and the ids of its
 * title, description, icon, main image and call-to-action views.
 */
public class NativeAdViewBinder {

    public final int layoutId;
    public final int titleId;
    public final int descId;
    public final int iconId;
    public final int mainImageId;
    public final int callToActionId;

    public NativeAdViewBinder(int layoutId, int titleId, int descId, int iconId, int mainImageId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.descId = descId;
        this.iconId = iconId;
        this.mainImageId = mainImageId;
        this.callToActionId = callToActionId;
    }
}
