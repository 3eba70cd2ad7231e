package app.core

import android.view.View

/**
 * View binding of a feed page (list and refresh layout). The code builds none itself; it only reads one handed to it.
 */
class FeedBinding(
    private val rootView: View,
    @JvmField val recyclerView: View,
    @JvmField val swipeRefresh: View
) : DialogBinding {

    override fun getRoot(): View = rootView
}
