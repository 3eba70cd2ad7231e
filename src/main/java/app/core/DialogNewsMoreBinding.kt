package app.core

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * What the list, bookmark and back handlers read from the binding they are given: the news list
 * page (CommentBinding2, fragment_news) its refresh layout, the short-TV card binding (NewsBinding)
 * its two action bars, the free short-TV screen (CommentBinding2, class id 2) its web view. A
 * binding without a part throws when asked for it.
 */
abstract class DialogNewsMoreBinding : DialogBinding {

    /** The refresh layout of the list page; set only by the bindings that have one. */
    lateinit var swipeRefresh: SwipeRefreshLayout

    /** The card whose bookmark button is the full-size one. */
    open val actionBar: ContentBinding
        get() = throw IllegalStateException("no action bar in " + javaClass.simpleName)

    /** The banner whose bookmark button is the compact one. */
    open val compactActionBar: BottomNavHolder
        get() = throw IllegalStateException("no compact action bar in " + javaClass.simpleName)

    open val webView: View
        get() = throw IllegalStateException("no web view in " + javaClass.simpleName)
}
