/*
 * Runnable that replays one of two deferred calls, with the kind fixed by whichever constructor
 * was used. Kind 0 passes a Vungle metric type, value, log entry and tag to AnalyticsClient.d;
 * kind 1 passes a context, tag, initialization listener and value to InMobiSdk.a.
 */
package app.core;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;

public final class DeferredCall implements Runnable {
    public final int kind;
    /**
     * Holds the metric type for kind 0 or the Context for kind 1; run casts it back according to
     * kind.
     */
    public final Object target;
    public final String tag;
    /**
     * Holds the LogEntry for kind 0 or the SdkInitializationListener for kind 1.
     */
    public final Object callback;
    public final long value;

    public DeferredCall(Sdk.SDKMetric.SDKMetricType sDKMetricType, long j, LogEntry logEntry, String str) {
        this.kind = 0;
        this.target = sDKMetricType;
        this.value = j;
        this.callback = logEntry;
        this.tag = str;
    }

    @Override
    public final void run() {
        // Any kind other than 0 takes the InMobi branch.
        switch (this.kind) {
            case 0:
                Sdk.SDKMetric.SDKMetricType sDKMetricType = (Sdk.SDKMetric.SDKMetricType) this.target;
                LogEntry logEntry = (LogEntry) this.callback;
                String str = this.tag;
                AnalyticsClient.d(sDKMetricType, this.value, logEntry, str);
                return;
            default:
                Context context = (Context) this.target;
                SdkInitializationListener sdkInitializationListener = (SdkInitializationListener) this.callback;
                long j = this.value;
                InMobiSdk.a(context, this.tag, sdkInitializationListener, j);
                return;
        }
    }

    public DeferredCall(Context context, String str, SdkInitializationListener sdkInitializationListener, long j) {
        this.kind = 1;
        this.target = context;
        this.tag = str;
        this.callback = sdkInitializationListener;
        this.value = j;
    }
}
