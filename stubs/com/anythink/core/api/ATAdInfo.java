// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

/** What is known of a shown ad. A placeholder ad earns nothing: revenue 0 in USD. */
public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public double getPublisherRevenue() {
        return 0.0;
    }

    public double getEcpm() {
        return 0.0;
    }

    public String getCurrency() {
        return ATAdConst.CURRENCY.USD;
    }

    public String getEcpmPrecision() {
        return "publisher_defined";
    }

    public String getNetworkName() {
        return "";
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
