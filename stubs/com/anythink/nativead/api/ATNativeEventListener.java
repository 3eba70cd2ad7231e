// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/** Told what happens to a shown native ad. */
public interface ATNativeEventListener {
    void onAdImpressed(ATNativeView view, ATAdInfo info);

    void onAdClicked(ATNativeView view, ATAdInfo info);

    void onAdVideoStart(ATNativeView view);

    void onAdVideoEnd(ATNativeView view);

    void onAdVideoProgress(ATNativeView view, int progress);
}
