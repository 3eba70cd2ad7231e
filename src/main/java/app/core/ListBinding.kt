/*
 * Holds an inflated root view and its two child views, kept in an untyped array and cast back to
 * their real types only when a getter reads them.
 */
package app.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * View binding for layout/fragment_mention.xml (class id 0): the refresh layout is the root.
 */
class ListBinding private constructor(
    private val boundRoot: View,
    private val views: Array<Any?>,
    @JvmField val classId: Int
) : DialogBinding {

    /**
     * Fixes the array order the getters depend on: the recycler view at index 0, the refresh
     * layout at index 1.
     */
    constructor(root: View, recyclerView: Any?, swipeRefresh: Any?, classId: Int) : this(root, arrayOf(recyclerView, swipeRefresh), classId)

    override fun getRoot(): View = boundRoot

    val recyclerView: RecyclerView
        get() = views[0] as RecyclerView

    val swipeRefresh: SwipeRefreshLayout
        get() = views[1] as SwipeRefreshLayout
}
