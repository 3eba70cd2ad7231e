// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public class c {
    private static final c INSTANCE = new c();
    private Context context;
    private String appId;

    public static c n() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
    }

    /** The app id given at init, or null before it. */
    public String b() {
        return appId;
    }

    /** The application context given at init, or null before it. */
    public Context d() {
        return context;
    }
}
