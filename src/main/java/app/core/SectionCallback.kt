package app.core

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Told when a list is pulled down to refresh. */
interface SectionCallback : SwipeRefreshLayout.OnRefreshListener {
    fun onDrop()

    override fun onRefresh() = onDrop()
}
