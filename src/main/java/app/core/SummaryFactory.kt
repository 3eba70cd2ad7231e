package app.core

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the rows of the summary list: a gap under every row and a margin below the last one. */
class SummaryFactory(context: Context) : RecyclerView.ItemDecoration() {
    private val gap = context.resources.getDimensionPixelSize(info.garlalix.utils.R.dimen.dp_8)
    private val margin = context.resources.getDimensionPixelSize(info.garlalix.utils.R.dimen.dp_16)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.bottom = if (position == state.itemCount - 1) margin else gap
    }
}
