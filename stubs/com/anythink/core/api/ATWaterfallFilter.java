// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.List;

/** Which waterfall entries a placement may use: by bid type and by price. */
public class ATWaterfallFilter {
    public static final int NORMAL = 1;
    public static final int C2S = 2;
    public static final int S2S = 3;

    private final List<Integer> bidTypes = new ArrayList<>();
    private PriceInterval priceInterval;

    public ATWaterfallFilter filterBidTypes(List<Integer> types) {
        if (types != null) {
            bidTypes.addAll(types);
        }
        return this;
    }

    public ATWaterfallFilter filterAdPrice(PriceInterval interval) {
        this.priceInterval = interval;
        return this;
    }

    public List<Integer> getBidTypes() {
        return bidTypes;
    }

    public PriceInterval getPriceInterval() {
        return priceInterval;
    }

    /** A price range in one currency; open at both ends until bounded. */
    public static class PriceInterval {
        private final String currency;
        private double maxPrice = Double.MAX_VALUE;

        public PriceInterval(String currency) {
            this.currency = currency;
        }

        /** Keeps prices at or below the given one. */
        public PriceInterval lessThanPrice(double price) {
            this.maxPrice = price;
            return this;
        }

        public String getCurrency() {
            return currency;
        }

        public double getMaxPrice() {
            return maxPrice;
        }
    }
}
