// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.common.res;

import android.content.Context;

public class b_2 {
    private static b_2 instance;

    /** The resource cache of the application context; one per process. */
    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
