// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.d;

import android.content.Context;
import java.util.HashMap;

public class c {
    private static c instance;
    private final HashMap<String, a> configs = new HashMap<>();

    /** The app-config store of the application context. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** The config for an app id; an empty one when none was fetched. */
    public synchronized a b(String appId) {
        String key = appId == null ? "" : appId;
        a config = configs.get(key);
        if (config == null) {
            config = new a();
            configs.put(key, config);
        }
        return config;
    }
}
