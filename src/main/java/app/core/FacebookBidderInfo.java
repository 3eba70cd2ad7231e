/*
 * BidderInfo record with the fixed bidder name "FACEBOOK_BIDDER". Payload, placement id and price
 * are read back from public fields that this class never sets itself, while extraData, bidPriority
 * and response have no getters here.
 */
package app.core;

public final class FacebookBidderInfo implements BidderInfo {

    public String extraData;

    public String placementId;

    public double price;

    public int bidPriority;

    public String payload;

    public BidResponse response;

    @Override
    public final String getBidderName() {
        return "FACEBOOK_BIDDER";
    }

    @Override
    public final String getPayload() {
        return this.payload;
    }

    @Override
    public final String getPlacementId() {
        return this.placementId;
    }

    @Override
    public final double getPrice() {
        return this.price;
    }

}
