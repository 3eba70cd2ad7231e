package com.lanbelor.ads.data;

/**
 * The ad config as the server's /adcontrol.php answer, the cached "ad_data_json" and the built-in
 * amber_ad_sdk.json hold it: one "configure" object.
 */
public class AdRequestData {

    private ConfigureData configure;

    public ConfigureData getConfigure() {
        return configure;
    }

    public void setConfigure(ConfigureData configure) {
        this.configure = configure;
    }

    @Override
    public String toString() {
        return "AdRequestData{configure=" + configure + "}";
    }
}
