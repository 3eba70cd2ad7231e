package app.core

import androidx.recyclerview.widget.RecyclerView

/** Scrolls [recyclerView] back to its first row. */
fun ViewUtils2.scrollToTop(recyclerView: RecyclerView) {
    recyclerView.scrollToTop()
}
