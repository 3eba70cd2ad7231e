// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.common.d.t;

import java.util.HashMap;
import java.util.Map;

/** Init always succeeds (on the main thread); settings are kept and nothing is sent. */
public class ATSDK {
    private static final Map<String, ATWaterfallFilter> filters = new HashMap<>();
    private static boolean networkLogDebug;
    private static int personalizedAdStatus;

    public static void init(Context context, String appId, String appKey, ATNetworkConfig config, ATSDKInitListener listener) {
        t.b().a(context, appId);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onSuccess);
        }
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    /** Checks the integrated networks: there are none to check. */
    public static void integrationChecking(Context context) {
    }

    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersonalizedAdStatus() {
        return personalizedAdStatus;
    }

    public static synchronized void putFilter(String placementId, ATWaterfallFilter filter) {
        filters.put(placementId, filter);
    }

    public static synchronized void removeFilterWithPlacementId(String placementId) {
        filters.remove(placementId);
    }

    public static synchronized ATWaterfallFilter getFilter(String placementId) {
        return filters.get(placementId);
    }
}
