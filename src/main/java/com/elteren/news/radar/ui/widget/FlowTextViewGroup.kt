/*
 * Flow layout: onMeasure walks the visible children in order, placing each after the previous one
 * in the row and starting a new row when it would pass the content width. onLayout repeats the
 * same walk with the same wrap test and places each child at the computed spot. The two gaps are
 * the only spacing it adds between children; the children's own layout-param margins are not read.
 * Changing a gap requests a new layout, so measure and layout always see the same values.
 */
package com.elteren.news.radar.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit; children are kept apart by the horizontal and vertical margins set on it.
 */
class FlowTextViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    /**
     * Added between two children of the same row only, never before the first child of a row.
     */
    private var horizontalMargin = 0
    /**
     * Added between two rows only, never above the first or below the last.
     */
    private var verticalMargin = 0

    /** The gap in pixels between two children of a row. */
    fun setMarginHorizontalBetweenChildren(margin: Int) {
        horizontalMargin = margin
        requestLayout()
    }

    /** The gap in pixels between two rows. */
    fun setMarginVerticalBetweenChildren(margin: Int) {
        verticalMargin = margin
        requestLayout()
    }

    /**
     * With contentWidth 300, horizontalMargin 10 and children 120, 120 and 100 wide, the first row
     * holds 120 + 10 + 120 = 250, and the third child starts a new row because 250 + 10 + 100 =
     * 360 is wider than 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // An unspecified width is treated as unbounded, so every child fits on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = maxWidth - paddingLeft - paddingRight
        var x = 0
        var rowHeight = 0
        var height = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Gone children take no space and add no gap.
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val w = child.measuredWidth
            // A row's first child (x is 0) is never moved down, so a child wider than the content
            // still gets a row of its own instead of an empty row.
            if (x > 0 && x + horizontalMargin + w > contentWidth) {
                height += rowHeight + verticalMargin
                x = 0
                rowHeight = 0
            }
            if (x > 0) x += horizontalMargin
            x += w
            // The widest row so far, used below for a width that is not exact.
            widest = maxOf(widest, x)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // The last row is added here, without a vertical gap after it.
        height += rowHeight
        // An exact spec keeps the given width; otherwise the group shrinks to its widest row plus
        // padding, capped by the spec.
        val width = if (widthMode == MeasureSpec.EXACTLY) maxWidth else minOf(maxWidth, widest + paddingLeft + paddingRight)
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Taken from the laid-out bounds, so when the group has shrunk to its widest row, each
        // measured row still fits and breaks where it did in onMeasure.
        val contentWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val w = child.measuredWidth
            val h = child.measuredHeight
            // The same wrap test as onMeasure, which keeps the rows here equal to the measured
            // ones.
            if (x > 0 && x + horizontalMargin + w > contentWidth) {
                y += rowHeight + verticalMargin
                x = 0
                rowHeight = 0
            }
            if (x > 0) x += horizontalMargin
            // x is measured from the left padding, and y starts at the top padding.
            child.layout(paddingLeft + x, y, paddingLeft + x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
