package app.core

/**
 * The action of a read list's error row: loads the list again from its first page. [mode] tells
 * which row it belongs to: 0 the row of an empty list, 1 the row of a failed load.
 */
class ReadListRetry(private val viewModel: ReadViewModel2, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            // an empty list starts over, forgetting the pages read
            viewModel.reset()
        }
        viewModel.load(false)
    }
}
