/*
 * The texts of one language for a source-set flow ad, carried as a Parcelable inside FlowAdData's
 * msgs list. Its four strings may each be null, and the Parcel constructor reads them in the order
 * writeToParcel writes them.
 */
package com.lanbelor.ads.data;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.ParcelCreator;

/** The texts of a source-set flow ad in one language ("lang", e.g. "en"). */
public class FlowMsg implements Parcelable {

    /**
     * Creates instances through the code passed to ParcelCreator; FlowAdData reads its msgs list
     * with it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<FlowMsg> CREATOR = (Parcelable.Creator) new ParcelCreator(10);

    private String lang;
    private String title;
    private String desc;
    private String callToAction;

    public FlowMsg() {
    }

    /**
     * The order is lang, title, desc, callToAction, matching writeToParcel. A field added on one
     * side only misaligns every later one.
     */
    public FlowMsg(Parcel in) {
        lang = in.readString();
        title = in.readString();
        desc = in.readString();
        callToAction = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(callToAction);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }
}
