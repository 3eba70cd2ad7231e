// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.d;

import android.content.Context;

public class t {
    private static final t INSTANCE = new t();
    private Context context;
    private String appId;

    /** The SDK's process-wide state. */
    public static t b() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    /** The application context given at init, or null before it. */
    public Context g() {
        return context;
    }

    /** The app id given at init, or null before it. */
    public String p() {
        return appId;
    }

    /** The user id the SDK tags events with: none here. */
    public String r() {
        return null;
    }
}
