package app.core

/**
 * The action of the bookmark list's error row: fetches the bookmarks again. [mode] tells which row
 * it belongs to: 0 the row of an empty list, 1 the row of a failed load.
 */
class ListEmitterB(private val viewModel: BookmarkViewModel, private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == 0) {
            viewModel.reset()
        }
        viewModel.fetchBookmarks()
    }
}
