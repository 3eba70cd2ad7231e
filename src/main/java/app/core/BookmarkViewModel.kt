package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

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
        item.selected = !item.selected
        republish()
    }

    /** Unselects every row and leaves edit mode. */
    fun clearSelection() {
        rows().forEach { it.selected = false }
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

    /** Selects every row and publishes the list again. */
    fun selectAll() {
        rows().forEach { it.selected = true }
        republish()
    }

    /** Unselects every row, staying in edit mode, and publishes the list again. */
    fun deselectAll() {
        rows().forEach { it.selected = false }
        republish()
    }

    /** Deletes every bookmark of the user, a page at a time, then shows the emptied list. */
    fun deleteAll() {
        viewModelScope.launch {
            val repository = Analytics.newsRepository()
            while (true) {
                val ids = repository.getBookmarkPage(0, 100).map { it.id }
                if (ids.isEmpty()) break
                repository.deleteBookmarks(ids)
            }
            isEditMode = false
            reset()
            load()
        }
    }

    /** The list state, as the bookmark list's collector reads it. */
    val bookmarks: MutableStateFlow<FeedState>
        get() = state

    /** Loads the next page of bookmarks (the pull to refresh resets first). */
    fun fetchBookmarks() = load()
}
