// Stand-in for the AppLovin bidding kit, not served: the members this app calls.
package com.applovin.biddingkit.gen;

/** A bid a bidder made: its price and who made it. */
public interface Bid {
    double getPrice();

    String getBidderName();
}
