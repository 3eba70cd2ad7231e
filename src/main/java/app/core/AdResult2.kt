package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The helper of one news feed page ([fragment]): it holds the page's binding, view model, list
 * and adapter, the feed [key] ("Following", "Local" or a channel), the callbacks run after a
 * load and on a refresh request, and the scroll position to come back to. The page asks it
 * whether a back press has something to undo ([canGoBack]: the list is scrolled down) and
 * whether a refresh may run now ([shouldRefresh]).
 *
 * The same name also serves two plain holders: the render result a native ad's render gives
 * back (none is made yet) and a crash report store's directory ([baseDir]).
 */
class AdResult2(@JvmField val fragment: Any?) {

    /** Told about an ad event on the page, again each time the page resumes. */
    fun interface AdEventTarget {
        fun onAdEvent(state: Any?, userInteracted: Boolean)
    }

    @JvmField
    var binding: Any? = null

    @JvmField
    var viewModel: Any? = null

    @JvmField
    var key: String? = null

    /** The list the feed is shown in. */
    @JvmField
    var recyclerView: RecyclerView? = null

    lateinit var adapter: ListAdapter<Any?, *>

    /** Run once after the first load has scrolled the list to the top. */
    @JvmField
    var callback: Any? = null

    /** Run when the feed asks for a refresh. */
    @JvmField
    var onRefresh: Any? = null

    /** The page's ad slot, and the last ad event and whether the user caused it. */
    @JvmField
    var inner: AdEventTarget = AdEventTarget { _, _ -> }

    @JvmField
    var adState: Any? = null

    @JvmField
    var userInteracted: Boolean = false

    /** The list position saved when the page was left. */
    @JvmField
    var savedPosition: Int = 0

    /** The directory a crash report store keeps its files in. */
    @JvmField
    var baseDir: Any? = null

    /** The page, under the names its callers use. */
    val host: Any?
        get() = fragment
    val page: Any?
        get() = fragment

    val feedModel: Any?
        get() = viewModel

    fun savePosition(position: Int) {
        savedPosition = position
    }

    /** Shows the list from [position] on and keeps it as the position to come back to. */
    fun select(position: Int) {
        savePosition(position)
        recyclerView?.scrollToPosition(position)
    }

    /** A back press scrolls the list up first, while it is not at the top. */
    fun canGoBack(): Boolean = recyclerView?.canScrollVertically(-1) ?: false

    /** A refresh may run only while the page is in front of the user. */
    fun shouldRefresh(): Boolean {
        val page = fragment as? Fragment ?: return false
        return page.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
}

/** The page helper under the name the trending collector and the feed callbacks use. */
typealias TrendingHost = AdResult2
