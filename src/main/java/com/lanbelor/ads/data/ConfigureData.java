package com.lanbelor.ads.data;

import java.util.List;

/**
 * The body of an ad config: the ad controllers (one per unit id), the region flags the server
 * worked out for this device, and two free-form JSON texts, "config" (kept as is) and
 * "configGlobal" (which may hold "admanager_ecpm_list").
 */
public class ConfigureData {

    private String config;
    private String configGlobal;
    private int doNotSellRegion;
    private String ipCountry;
    private List<ControllerData> controller;

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getConfigGlobal() {
        return configGlobal;
    }

    public void setConfigGlobal(String configGlobal) {
        this.configGlobal = configGlobal;
    }

    public int getDoNotSellRegion() {
        return doNotSellRegion;
    }

    public void setDoNotSellRegion(int doNotSellRegion) {
        this.doNotSellRegion = doNotSellRegion;
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public List<ControllerData> getController() {
        return controller;
    }

    public void setController(List<ControllerData> controller) {
        this.controller = controller;
    }

    @Override
    public String toString() {
        return "ConfigureData{doNotSellRegion=" + doNotSellRegion + ", ipCountry=" + ipCountry
                + ", controller=" + controller + "}";
    }
}
