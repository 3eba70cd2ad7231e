// Stand-in for the AnyThink (TopOn) ad SDK, not served: the members this app calls.
package com.anythink.basead.ui.component.emdcardimprove;

import android.content.Context;
import android.widget.FrameLayout;

/** A page of the SDK's own ad card UI. */
public class RedPacketPage extends FrameLayout {
    public RedPacketPage(Context context) {
        super(context);
    }
}
