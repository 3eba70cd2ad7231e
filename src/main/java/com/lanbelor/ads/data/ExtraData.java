package com.lanbelor.ads.data;

/** Values the SDK adds to a chain entry after parsing, such as the eCPM from "admanager_ecpm_list". */
public class ExtraData {

    private String ecpm;

    public String getEcpm() {
        return ecpm;
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public String toString() {
        return "ExtraData{ecpm=" + ecpm + "}";
    }
}
