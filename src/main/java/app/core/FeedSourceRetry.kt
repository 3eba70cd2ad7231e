package app.core

/**
 * The action of a list's error row: asks [viewModel] to load again. [mode] tells which row it
 * belongs to: 0 the row of an empty list (reloaded from the first page), 1 the row of a failed load.
 */
class FeedSourceRetry(private val viewModel: FeedSource, private val mode: Int) : () -> Unit {
    override fun invoke() {
        viewModel.reload(mode == 0)
    }
}
