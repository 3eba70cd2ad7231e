// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.core.api;

import android.view.View;

/** Shows the advertiser's details next to a view. */
public interface IATAdvertiserInfoOperate {
    void showAdvertiserInfoDialog(View anchor, boolean inWindow);
}
