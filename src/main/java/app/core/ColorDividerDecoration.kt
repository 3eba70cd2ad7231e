package app.core

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * A divider of one colour between list rows, as the weather page and its detail pages set it.
 * orientation is RecyclerView's (1 vertical); lastItem other than 0 also draws it after the last
 * row. color, dividerHeight, thickness and showLastDivider are the names its callers set.
 */
class ColorDividerDecoration @JvmOverloads constructor(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    lastItem: Int = 0,
) : MaterialDividerItemDecoration(context, orientation) {

    init {
        isLastItemDecorated = lastItem != 0
    }

    var color: Int
        get() = dividerColor
        @JvmName("applyColor")
        set(value) {
            dividerColor = value
        }

    fun setColor(color: Int) {
        dividerColor = color
    }

    var dividerHeight: Int
        get() = dividerThickness
        set(value) {
            dividerThickness = value
        }

    var thickness: Int
        get() = dividerThickness
        set(value) {
            dividerThickness = value
        }

    var showLastDivider: Boolean
        get() = isLastItemDecorated
        set(value) {
            isLastItemDecorated = value
        }

    var drawAfterLast: Boolean
        get() = isLastItemDecorated
        set(value) {
            isLastItemDecorated = value
        }

    var includeLast: Boolean
        get() = isLastItemDecorated
        set(value) {
            isLastItemDecorated = value
        }

    var insetStart: Int
        get() = dividerInsetStart
        set(value) {
            dividerInsetStart = value
        }

    var insetEnd: Int
        get() = dividerInsetEnd
        set(value) {
            dividerInsetEnd = value
        }
}

/** The weather page's names for the same divider. */
typealias LineItemDecoration = ColorDividerDecoration

typealias VerticalLineItemDecoration = ColorDividerDecoration

/** The list pages' name for the same divider. */
typealias DividerDecoration = ColorDividerDecoration
