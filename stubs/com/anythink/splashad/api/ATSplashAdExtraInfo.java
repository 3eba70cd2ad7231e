// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.splashad.api;

/** How a splash ad ended. */
public class ATSplashAdExtraInfo {
    public static final int DISMISS_TYPE_SHOWED = 1;

    private final int dismissType;

    public ATSplashAdExtraInfo(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
