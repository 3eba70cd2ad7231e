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

    /** Flips the selection of the row at [position] (none for -1) and publishes the list again. */
    fun updateSelection(position: Int) {
        val item = state.value.items.getOrNull(position)
        republish { if (it === item) !it.selected else it.selected }
    }

    /** Unselects every row and leaves edit mode. */
    fun clearSelection() {
        isEditMode = false
        republish { false }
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

    /**
     * Publishes new rows with the selection that [selected] gives each, their select box shown in
     * edit mode. The rows shown are left as they are: the state tells its collectors only a value
     * that differs from the last one.
     */
    private fun republish(selected: (NewsItemState) -> Boolean) {
        val current = state.value
        val items = current.items.map { if (it is NewsItemState) it.copy(selected = selected(it), showSelect = isEditMode) else it }
        state.value = BookmarkLoaded(items, (current as? BookmarkLoaded)?.hasMore ?: false)
    }

    /** Selects every row and publishes the list again. */
    fun selectAll() = republish { true }

    /** Unselects every row, staying in edit mode, and publishes the list again. */
    fun deselectAll() = republish { false }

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
