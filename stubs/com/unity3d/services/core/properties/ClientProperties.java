// Stand-in for the Unity Ads SDK, not served: the members this app calls.
package com.unity3d.services.core.properties;

import android.content.Context;

public class ClientProperties {
    private static Context applicationContext;

    public static synchronized void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    /** The application context given to setApplicationContext, or null before it. */
    public static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
