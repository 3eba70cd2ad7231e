package app.core

import androidx.recyclerview.widget.RecyclerView

/** Brings a list back to its first row at once. */
fun RecyclerView.scrollToTop() {
    stopScroll()
    scrollToPosition(0)
}
