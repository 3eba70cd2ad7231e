// Stand-in for the Google Mobile Ads SDK, not served: the members this app calls.
package com.google.android.gms.ads;

/** An ad request. */
public class AdRequest {
    AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
