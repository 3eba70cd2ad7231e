// Stand-in for the AppLovin bidding kit, not served: the members this app calls.
package com.applovin.biddingkit.applovin;

/** Tells the bidder's server who won an auction; nothing is sent here. */
public class AppLovinBidder {
    private String lastWinnerAuctionId;

    /**
     * Records that an auction was won; the winner entry is the app's description of the winning
     * bid.
     */
    public void notifyDisplayWinner(String winnerName, Object winnerEntry, String auctionId) {
        lastWinnerAuctionId = auctionId;
    }

    public String getLastWinnerAuctionId() {
        return lastWinnerAuctionId;
    }
}
