// Stand-in for the InMobi ad SDK, not served: the members this app calls.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A banner view that stays empty. */
public class InMobiBanner extends RelativeLayout {
    private final long placementId;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public long getPlacementId() {
        return placementId;
    }

    /** Runs a deferred banner task, a Kotlin function of no arguments. */
    @SuppressWarnings("unchecked")
    public static void a(InMobiBanner banner, Object task) {
        if (task != null) {
            ((Function0<Unit>) task).invoke();
        }
    }
}
