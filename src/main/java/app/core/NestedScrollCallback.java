/*
 * Nested-scrolling parent contract plus an onNestedScroll overload that also takes a consumed
 * array.
 */
package app.core;

import android.view.View;

public interface NestedScrollCallback extends androidx.core.view.NestedScrollingParent2 {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
