// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.unifiedId;

import org.json.JSONObject;

/** Receives fetched unified ids. */
public interface InMobiUnifiedIdInterface {
    void onFetchCompleted(JSONObject ids, Error error);
}
