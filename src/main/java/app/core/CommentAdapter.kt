package app.core

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The comment list of a comment page ([host]). Rows come page by page: [submitData] replaces the
 * shown rows, [refresh] asks the page's model for the first page again and [retry] for the next.
 */
class CommentAdapter(private val host: Any?) : ListHandler(null) {

    init {
        // A comment row (CommentItem), drawn as the reply list of a comment page draws its rows.
        delegates.register(
            22, true,
            BindingDelegate(BindingFactory(10), ItemPredicate(3, 10), DelegateSetup(CallbackAdapter(host, 7), 9), InflaterProvider.REPLY_ITEM_INFLATER),
        )
    }

    private val viewModel: CommentViewModel?
        get() = (host as? ViewModelStoreOwner)?.let { ViewModelProvider(it)[CommentViewModel::class.java] }

    fun submitData(rows: List<Any?>) {
        differ.submitList(rows)
    }

    fun refresh() {
        viewModel?.loadComments(true)
    }

    fun retry() {
        viewModel?.loadComments(false)
    }
}
