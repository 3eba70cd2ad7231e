package com.lanbelor.ads.data;

/**
 * One entry of a unit's chain: a platform (by platform id, e.g. 50002), the ids the platform knows
 * the app and the ad by, the expected eCPM, and, for some platforms, the SDK's own flow ad.
 */
public class AdData {

    private int platform;
    private String appId;
    private String placementId;
    private double ecpm;
    private FlowAdData flowData;
    private TestForceConfig testForceConfig;
    private ExtraData extraData;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public FlowAdData getFlowData() {
        return flowData;
    }

    public void setFlowData(FlowAdData flowData) {
        this.flowData = flowData;
    }

    /** Forced load results for testing; null in a normal config. */
    public TestForceConfig getTestForceConfig() {
        return testForceConfig;
    }

    public void setTestForceConfig(TestForceConfig testForceConfig) {
        this.testForceConfig = testForceConfig;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    @Override
    public String toString() {
        return "AdData{platform=" + platform + ", appId=" + appId + ", placementId=" + placementId
                + ", ecpm=" + ecpm + "}";
    }
}
