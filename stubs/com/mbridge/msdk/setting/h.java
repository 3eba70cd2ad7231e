// Stand-in for the Mintegral ad SDK, not served: the members this app calls.
package com.mbridge.msdk.setting;

import java.util.HashMap;

public class h {
    private static final h INSTANCE = new h();
    private final HashMap<String, g> settings = new HashMap<>();

    public static h b() {
        return INSTANCE;
    }

    /** The settings for an app id; defaults when none were fetched. */
    public synchronized g d(String appId) {
        String key = appId == null ? "" : appId;
        g setting = settings.get(key);
        if (setting == null) {
            setting = new g();
            settings.put(key, setting);
        }
        return setting;
    }
}
