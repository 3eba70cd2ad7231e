package app.core

import androidx.recyclerview.widget.RecyclerView

/**
 * The scrollbars drawn over a list: which bars show, their thumbs' offset and length along the
 * list's visible length, and the scroller's state (0 hidden, 1 visible, other values while dragged
 * or animating). [RecyclerScrollListener] recomputes them after every scroll.
 */
class FastScroller(@JvmField val recyclerView: RecyclerView, @JvmField val minViewLength: Int) {
    @JvmField
    var verticalLength: Int = 0

    @JvmField
    var horizontalLength: Int = 0

    @JvmField
    var verticalVisible: Boolean = false

    @JvmField
    var horizontalVisible: Boolean = false

    @JvmField
    var verticalThumbOffset: Int = 0

    @JvmField
    var verticalThumbLength: Int = 0

    @JvmField
    var horizontalThumbOffset: Int = 0

    @JvmField
    var horizontalThumbLength: Int = 0

    @JvmField
    var state: Int = 0

    /** Moves to [newState] and redraws the list so the bars follow. */
    fun setState(newState: Int) {
        state = newState
        recyclerView.invalidate()
    }
}
