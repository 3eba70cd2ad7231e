package app.core

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The pushes of the notification list ([state]); the ones the user removed ([hiddenIds]) are left
 * out when the rows are built ([mapState]).
 */
class NotificationsViewModel : BaseViewModel() {

    val state = MutableStateFlow<FeedState>(DataList())

    @JvmField
    val hiddenIds = HashSet<Long>()

    private var loadJob: Job? = null

    /** [raw] without the removed pushes; null stays null. */
    fun mapState(raw: FeedState?): FeedState? {
        if (raw == null || hiddenIds.isEmpty()) {
            return raw
        }
        return raw.withItems(raw.items.filterNot { it is NotificationItem && it.news.newsId in hiddenIds })
    }

    fun hide(newsId: Long) {
        hiddenIds.add(newsId)
        state.value = state.value.withItems(state.value.items)
    }

    /** Reads the stored pushes again. */
    fun load() {
        loadJob?.cancel()
        val shown = state.value.items
        state.value = ListData(shown, false)
        loadJob = viewModelScope.launch {
            val items = try {
                val dao = Analytics.newsRepository().newsDatabase.newsPushDao()
                NewsType.values().flatMap { type ->
                    @Suppress("UNCHECKED_CAST")
                    (dao.queryPushes(PAGE_LIMIT, 0L, type.name) as List<NewsPushEntity>)
                }.sortedByDescending { it.cacheTime }.map { NotificationItem(it) }
            } catch (e: Exception) {
                state.value = EmptyResult(shown, shown.isNotEmpty())
                return@launch
            }
            state.value = BookmarkLoaded(items, false)
        }
    }

    companion object {
        /** The most pushes of one type the list reads. */
        const val PAGE_LIMIT = 50
    }
}
