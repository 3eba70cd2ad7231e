// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Told how a native ad request ended. */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
