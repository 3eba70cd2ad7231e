package app.core

/**
 * Runs once a new list is in a fragment's adapter; [index] picks the screen: 10 the mentions page,
 * which scrolls back to the top when its view model asked for it.
 */
class IndexedRunnable(@JvmField val owner: MentionFragment, @JvmField val index: Int) : Runnable {
    override fun run() {
        if (index != 10) return
        val viewModel = owner.viewModel
        if (viewModel.needScrollToTop) {
            viewModel.needScrollToTop = false
            owner.binding?.recyclerView?.scrollToPosition(0)
        }
    }
}
