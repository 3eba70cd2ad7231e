/*
 * On every scroll, recomputes whether the fast scroller shows each axis and, for each visible
 * axis, the thumb position and length. It then moves the scroller into state 1, or back to state 0
 * when neither axis can scroll.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerScrollListener extends ScrollListenerBase {

    public final FastScroller owner;

    public RecyclerScrollListener(FastScroller fastScroller) {
        this.owner = fastScroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int computeHorizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
        int computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset();
        FastScroller fastScroller = this.owner;
        int minViewLength = fastScroller.minViewLength;
        int verticalRange = fastScroller.recyclerView.computeVerticalScrollRange();
        int verticalLength = fastScroller.verticalLength;
        // An axis shows only when its content is longer than the view and the view is at least
        // minViewLength long.
        fastScroller.verticalVisible = verticalRange - verticalLength > 0 && verticalLength >= minViewLength;
        int horizontalRange = fastScroller.recyclerView.computeHorizontalScrollRange();
        int horizontalLength = fastScroller.horizontalLength;
        fastScroller.horizontalVisible = horizontalRange - horizontalLength > 0 && horizontalLength >= minViewLength;
        if (!fastScroller.verticalVisible && !fastScroller.horizontalVisible) {
            if (fastScroller.state != 0) {
                fastScroller.setState(0);
                return;
            }
            return;
        }
        if (fastScroller.verticalVisible) {
            // Thumb centre and length scale by view length over range: with length 1000, range
            // 4000 and offset 1000, the offset becomes (1000 + 500) * 1000 / 4000 = 375 and the
            // length min(1000, 1000000 / 4000) = 250.
            fastScroller.verticalThumbOffset = (int) (((computeVerticalScrollOffset + (verticalLength / 2.0f)) * verticalLength) / verticalRange);
            fastScroller.verticalThumbLength = Math.min(verticalLength, (verticalLength * verticalLength) / verticalRange);
        }
        if (fastScroller.horizontalVisible) {
            fastScroller.horizontalThumbOffset = (int) (((computeHorizontalScrollOffset + (horizontalLength / 2.0f)) * horizontalLength) / horizontalRange);
            fastScroller.horizontalThumbLength = Math.min(horizontalLength, (horizontalLength * horizontalLength) / horizontalRange);
        }
        int state = fastScroller.state;
        // Scrolling leaves any other state alone.
        if (state == 0 || state == 1) {
            fastScroller.setState(1);
        }
    }
}
