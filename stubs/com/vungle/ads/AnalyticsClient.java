// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads;

import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;

public class AnalyticsClient {
    /** Records an SDK metric; nothing is sent. */
    public static void d(Sdk.SDKMetric.SDKMetricType type, long value, LogEntry logEntry, String meta) {
    }
}
