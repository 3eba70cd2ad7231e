/*
 * The SDK's own flow ad carried between components as a Parcelable, with static checks that pick
 * its kind and test whether it can be shown. The Parcel constructor and writeToParcel must keep
 * the same field order, because the parcel holds values by position and not by name. The static
 * helpers take a possibly null instance, so callers can test data before they use it.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.core.ParcelCreator;

/**
 * The SDK's own "flow" ad, shown without an ad network. It is either a web ad (a page at
 * webAdUrl) or a source-set ad built from images and localized texts (msgs). Clicks carry
 * referrerCampaign.
 */
public class FlowAdData implements Parcelable {

    /**
     * Kind codes for type. Any other value, including the default 0 of a new instance, matches
     * neither helper, so isValid returns false.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_SOURCE_SET = 2;

    /**
     * Builds instances through the code passed to ParcelCreator; reading starts in the Parcel
     * constructor below.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<FlowAdData> CREATOR = (Parcelable.Creator) new ParcelCreator(9);

    private int type;
    private String webAdUrl;
    private String mainImg;
    private String iconImg;
    private String backgroundImg;
    private String referrerCampaign;
    private List<FlowMsg> msgs;

    public FlowAdData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on one
     * side only shifts every later field into the wrong one.
     */
    public FlowAdData(Parcel in) {
        type = in.readInt();
        webAdUrl = in.readString();
        mainImg = in.readString();
        iconImg = in.readString();
        backgroundImg = in.readString();
        referrerCampaign = in.readString();
        // Reads back the list that writeTypedList wrote; a null list comes back as null, and
        // getMsgs then hides that.
        msgs = in.createTypedArrayList(FlowMsg.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(webAdUrl);
        dest.writeString(mainImg);
        dest.writeString(iconImg);
        dest.writeString(backgroundImg);
        dest.writeString(referrerCampaign);
        dest.writeTypedList(msgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null data gives false here and in isSourceSetAd, so isValid needs no null check of its
     * own.
     */
    public static boolean isWebAd(FlowAdData data) {
        return data != null && data.type == TYPE_WEB;
    }

    public static boolean isSourceSetAd(FlowAdData data) {
        return data != null && data.type == TYPE_SOURCE_SET;
    }

    /** A web ad needs its page, a source-set ad its main image. */
    public static boolean isValid(FlowAdData data) {
        // For example, type 2 with an empty mainImg gives false even when webAdUrl is set, because
        // only the field for its own kind counts.
        if (isWebAd(data)) {
            return !TextUtils.isEmpty(data.webAdUrl);
        }
        if (isSourceSetAd(data)) {
            return !TextUtils.isEmpty(data.mainImg);
        }
        return false;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWebAdUrl() {
        return webAdUrl;
    }

    public void setWebAdUrl(String webAdUrl) {
        this.webAdUrl = webAdUrl;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getIconImg() {
        return iconImg;
    }

    public void setIconImg(String iconImg) {
        this.iconImg = iconImg;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getReferrerCampaign() {
        return referrerCampaign;
    }

    public void setReferrerCampaign(String referrerCampaign) {
        this.referrerCampaign = referrerCampaign;
    }

    /** The texts of a source-set ad, one per language. */
    public List<FlowMsg> getMsgs() {
        // When msgs is null, each call returns a new empty list, so adding to it stores nothing;
        // use setMsgs to keep texts.
        return msgs == null ? new ArrayList<FlowMsg>() : msgs;
    }

    public void setMsgs(List<FlowMsg> msgs) {
        this.msgs = msgs;
    }

    @Override
    public String toString() {
        // Leaves out the icon, the background, the referrer and the texts.
        return "FlowAdData{type=" + type + ", webAdUrl=" + webAdUrl + ", mainImg=" + mainImg + "}";
    }
}
