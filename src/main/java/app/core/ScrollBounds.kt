package app.core

import android.view.View

/**
 * The layout side that a bounds check asks for the parent's padded edges and a child's decorated
 * edges along the scroll axis.
 */
interface PageListener {
    fun getStartPadding(): Int
    fun getTopPadding(): Int
    fun getChildAt(index: Int): View
    fun getDecoratedStart(view: View?): Int
    fun getDecoratedEnd(view: View?): Int
}

/**
 * Compares a child's start and end with the parent's start (paddingStart) and end (paddingTop).
 * mode holds, for each of the four comparisons, the outcomes that are accepted: bits 0-2 child
 * start against parent start, 4-6 child start against parent end, 8-10 child end against parent
 * start, 12-14 child end against parent end; in each group 1 is greater, 2 equal, 4 less.
 */
class ScrollBounds {
    @JvmField var mode: Int = 0
    @JvmField var paddingStart: Int = 0
    @JvmField var paddingTop: Int = 0
    @JvmField var childStart: Int = 0
    @JvmField var childEnd: Int = 0

    private fun compare(x: Int, y: Int): Int = when {
        x > y -> 1
        x == y -> 2
        else -> 4
    }

    // A group with no accepted outcome is not checked.
    private fun accepts(shift: Int, x: Int, y: Int): Boolean {
        val group = (mode shr shift) and 7
        return group == 0 || (group and compare(x, y)) != 0
    }

    fun matches(): Boolean =
        accepts(0, childStart, paddingStart) &&
            accepts(4, childStart, paddingTop) &&
            accepts(8, childEnd, paddingStart) &&
            accepts(12, childEnd, paddingTop)
}
