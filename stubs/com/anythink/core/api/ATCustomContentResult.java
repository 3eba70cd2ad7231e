// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

import java.util.List;

/** The ranked list that ATSDKGlobalSetting.customContentResultReviewByInfos returns. */
public class ATCustomContentResult {
    private final List<ATCustomContentInfo> customContentInfoList;

    public ATCustomContentResult(List<ATCustomContentInfo> customContentInfoList) {
        this.customContentInfoList = customContentInfoList;
    }

    public List<ATCustomContentInfo> getCustomContentInfoList() {
        return customContentInfoList;
    }
}
