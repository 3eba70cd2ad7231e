/*
 * Carries one Avazu ad's six text fields through setters and getters, and can be flattened into a
 * Parcel and rebuilt from it. The Parcel constructor and writeToParcel must stay in step.
 */
package com.lanbelor.ads.avazusdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelCreator2;

/** The content of one Avazu ad: texts, images and the page a click opens. */
public class SimpleAdData implements Parcelable {

    /**
     * The framework looks this static field up by name to rebuild instances. It is a shared
     * generic creator, cast to this type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<SimpleAdData> CREATOR = (Parcelable.Creator) new ParcelCreator2(4);

    private String adTitle;
    private String adDesc;
    private String adIcon;
    private String adLargePic;
    private String actionText;
    private String clickUrl;

    /**
     * Leaves every field null until it is set.
     */
    public SimpleAdData() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. If one order changes
     * without the other, every later field shifts, so the description would be read into adTitle.
     */
    public SimpleAdData(Parcel in) {
        adTitle = in.readString();
        adDesc = in.readString();
        adIcon = in.readString();
        adLargePic = in.readString();
        actionText = in.readString();
        clickUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null, so an unset field comes back as null.
        dest.writeString(adTitle);
        dest.writeString(adDesc);
        dest.writeString(adIcon);
        dest.writeString(adLargePic);
        dest.writeString(actionText);
        dest.writeString(clickUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public String getAdLargePic() {
        return adLargePic;
    }

    public void setAdLargePic(String adLargePic) {
        this.adLargePic = adLargePic;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
