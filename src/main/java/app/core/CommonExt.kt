package app.core

import androidx.recyclerview.widget.RecyclerView

/** Small view helpers of the search result page. */
object CommonExt {
    /** The dimension resource [id] in pixels. */
    @JvmStatic
    fun getDimension(id: Int): Float = CoroutineLauncher.getDimension(id)
}

/** A divider between the rows, inset by [top] at its start and [right] at its end. */
fun RecyclerView.addDividerDecoration(top: Int = 0, right: Int = 0) =
    ViewUtils2.addDividerDecoration(this, insetStart = top, insetEnd = right)
