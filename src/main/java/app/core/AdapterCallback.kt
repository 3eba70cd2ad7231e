package app.core

import androidx.recyclerview.widget.RecyclerView

/**
 * The row click of an expandable forecast list ([kind] 1 the hourly detail page): a row about to
 * open is scrolled into view once the list has redrawn it. It returns false, so the adapter still
 * redraws the row itself.
 */
class AdapterCallback(private val recyclerView: RecyclerView, private val kind: Int) : ItemClickCallback {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val position = p1 as Int
        val expanded = p2 as Boolean
        if (!expanded) {
            recyclerView.post { recyclerView.smoothScrollToPosition(position) }
        }
        return false
    }
}
