// Stand-in for the Vungle (Liftoff) ad SDK, not served: the members this app calls.
package com.vungle.ads.internal.protos;

/** The SDK's metric messages. */
public final class Sdk {
    private Sdk() {
    }

    public static final class SDKMetric {
        private SDKMetric() {
        }

        public enum SDKMetricType {
            UNKNOWN_METRIC_TYPE
        }
    }
}
