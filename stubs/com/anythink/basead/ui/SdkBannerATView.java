// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.basead.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The SDK's own banner view. */
public class SdkBannerATView extends FrameLayout {
    public SdkBannerATView(Context context) {
        super(context);
    }
}
