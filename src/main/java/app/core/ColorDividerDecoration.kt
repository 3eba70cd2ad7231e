package app.core

import android.content.Context
import com.google.android.material.divider.MaterialDividerItemDecoration

/**
 * A divider of one colour between forecast rows. orientation is RecyclerView's (1 vertical);
 * lastItem 1 also draws it after the last row. color, dividerHeight and thickness are the names
 * the detail pages set.
 */
class ColorDividerDecoration(context: Context, orientation: Int, lastItem: Int) :
    MaterialDividerItemDecoration(context, orientation) {

    init {
        isLastItemDecorated = lastItem != 0
    }

    var color: Int
        get() = dividerColor
        set(value) {
            dividerColor = value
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
}
