// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ATSDKGlobalSetting {
    /**
     * Ranks the given entries from the highest value to the lowest; entries of equal value keep
     * their order. A null list gives an empty result.
     */
    public static ATCustomContentResult customContentResultReviewByInfos(List<ATCustomContentInfo> infos) {
        List<ATCustomContentInfo> ranked = new ArrayList<>();
        if (infos != null) {
            for (ATCustomContentInfo info : infos) {
                if (info != null) {
                    ranked.add(info);
                }
            }
        }
        Collections.sort(ranked, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
        return new ATCustomContentResult(ranked);
    }
}
