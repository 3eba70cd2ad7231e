// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.unifiedId;

/** No unified ids exist here: a fetch completes with none. */
public class InMobiUnifiedIdService {
    public static void b(InMobiUnifiedIdInterface callback) {
        if (callback != null) {
            callback.onFetchCompleted(null, null);
        }
    }
}
