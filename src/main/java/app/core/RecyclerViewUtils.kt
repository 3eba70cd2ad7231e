package app.core

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewUtils {
    /** Brings [recyclerView] back to its first row at once. */
    @JvmStatic
    fun scrollToTop(recyclerView: RecyclerView) {
        recyclerView.stopScroll()
        recyclerView.scrollToPosition(0)
    }
}
