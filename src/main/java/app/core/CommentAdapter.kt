package app.core

/**
 * The comment list. Rows come page by page: [submitData] replaces the shown rows, [refresh] asks
 * for the first page again and [retry] for the next one (after a failed or the last page).
 */
class CommentAdapter(private val host: Any?) : ListHandler(null) {

    /** Asks the host for the first page again. */
    var onRefresh: (() -> Unit)? = null

    /** Asks the host for the next page. */
    var onRetry: (() -> Unit)? = null

    fun submitData(rows: List<Any?>) {
        differ.submitList(rows)
    }

    fun refresh() {
        onRefresh?.invoke()
    }

    fun retry() {
        onRetry?.invoke()
    }
}
