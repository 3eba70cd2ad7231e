package app.core

import android.view.View

/**
 * What the bookmark and back handlers read from the binding they are given: the short-TV card
 * binding (NewsBinding) gives its two action bars, the free short-TV screen (CommentBinding2,
 * class id 2) its web view. A binding without a part throws when asked for it.
 */
interface DialogNewsMoreBinding : DialogBinding {

    /** The card whose bookmark button is the full-size one. */
    val actionBar: ContentBinding
        get() = throw IllegalStateException("no action bar in " + javaClass.simpleName)

    /** The banner whose bookmark button is the compact one. */
    val compactActionBar: BottomNavHolder
        get() = throw IllegalStateException("no compact action bar in " + javaClass.simpleName)

    val webView: View
        get() = throw IllegalStateException("no web view in " + javaClass.simpleName)
}
