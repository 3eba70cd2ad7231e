package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import info.garlalix.news.datasource.network.model.NetworkNewsCategory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * "Your interests": the news categories (tags) the server offers, of which the user picks the
 * ones to follow. When the choice changed, the screen hands [categories] to the category refresh
 * work as it closes.
 */
class InterestsViewModel : ViewModel() {

    /** One category and whether the user follows it. */
    data class Interest(val category: NetworkNewsCategory, val selected: Boolean)

    /** The rows of the page. */
    val state = MutableStateFlow<List<Interest>>(emptyList())

    /** True once the user changed the choice. */
    var changed = false

    /** The categories the user follows now. */
    val categories: List<NetworkNewsCategory>
        get() = state.value.filter { it.selected }.map { it.category }

    init {
        viewModelScope.launch {
            val tags = Analytics.newsApi().fetchTagList().getOrNull().orEmpty().filterIsInstance<NetworkNewsCategory>()
            state.value = tags.map { Interest(it, false) }
        }
    }

    /** Follows or unfollows the category of the row at [position]. */
    fun toggle(position: Int) {
        val rows = state.value.toMutableList()
        val row = rows.getOrNull(position) ?: return
        rows[position] = row.copy(selected = !row.selected)
        state.value = rows
        changed = true
    }
}
