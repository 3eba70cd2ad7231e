package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The bookmarks page. In edit mode the user selects rows (a long press starts it) and deletes the
 * selected bookmarks.
 */
class BookmarkViewModel : ReadViewModel2(ListMode.BOOKMARK) {

    var isEditMode = false

    /** True while a long press is being handled, so a second one is ignored. */
    var isProcessing = false

    /** The list state, as the delete task reads it. */
    val feedState: MutableStateFlow<FeedState>
        get() = state

    private fun rows(): List<NewsItemState> = state.value.items.filterIsInstance<NewsItemState>()

    fun isEmpty(): Boolean = rows().isEmpty()

    fun hasSelection(): Boolean = rows().any { it.isSelected }

    fun isAllSelected(): Boolean {
        val rows = rows()
        return rows.isNotEmpty() && rows.all { it.isSelected }
    }

    /** Flips the selection of the row at [position] and publishes the list again. */
    fun updateSelection(position: Int) {
        val item = state.value.items.getOrNull(position) as? NewsItemState ?: return
        item.isSelected = !item.isSelected
        republish()
    }

    /** Unselects every row and leaves edit mode. */
    fun clearSelection() {
        rows().forEach { it.isSelected = false }
        isEditMode = false
        republish()
    }

    /** Deletes the selected bookmarks from the database and drops their rows. */
    suspend fun removeSelected() {
        val selected = rows().filter { it.isSelected }
        if (selected.isEmpty()) return
        Analytics.newsRepository().deleteBookmarks(selected.map { it.news.id })
        val current = state.value
        val left = current.items - selected.toSet()
        state.value = BookmarkLoaded(left, (current as? BookmarkLoaded)?.hasMore ?: false)
    }

    private fun republish() {
        val current = state.value
        state.value = BookmarkLoaded(ArrayList(current.items), (current as? BookmarkLoaded)?.hasMore ?: false)
    }
}
